package unnamed

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderAskAi
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.write.WriteProject
import com.selnotra.notestore.studio.write.WriterProjectActivity
import com.selnotra.notestore.studio.write.WriterProjectViewModel
import com.selnotra.notestore.utils.LocaleHelper
import com.github.jaltelio.cropper.CropImageView

/**
 * The type picks the target: 0 is a reader activity handling a captured bitmap, 1 a picked
 * category option, any other a writer project toggle.
 */
class ReaderResultHandler private constructor(
    private val type: Byte,
    private val target: Any,
    private val flag: Boolean,
) : (Any?) -> Any? {

    constructor(opt: PickerSheet.Option, flag: Boolean) : this(1, opt, flag)

    override fun invoke(value: Any?): Any? {
        return when (type.toInt()) {
            0 -> {
                val a = target as ReaderActivity
                val bmp = value as Bitmap?

                if (flag) {
                    // With the flag set, the jump-back control is shown again whether or not a
                    // bitmap arrived.
                    a.jumpBack.visibility = View.VISIBLE
                    a.updateJumpBackMargin()
                }
                if (bmp == null) {
                    a.showMessage(LocaleHelper.getString(2131956240))
                    a.updateBanner()
                } else {
                    val dialog =
                        Dialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
                            setContentView(2131558607)
                            setCancelable(true)
                            window?.apply {
                                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                // A transparent background lets the full-screen dialog show only
                                // the crop layout.
                                setBackgroundDrawable(ColorDrawable(0))
                            }
                        }
                    val cropView = dialog.findViewById<CropImageView>(2131362531)
                    cropView.guidelines = CropImageView.Guidelines.ON
                    cropView.setImageBitmap(bmp)
                    // The bitmap is released from the crop view on dismiss, so the dialog does not
                    // hold it.
                    dialog.setOnDismissListener { cropView.setImageBitmap(null) }
                    dialog.findViewById<View>(2131362162).setOnClickListener { dialog.dismiss() }
                    dialog.findViewById<View>(2131362177).setOnClickListener {
                        try {
                            val cropped = cropView.getCroppedImage()
                            dialog.dismiss()
                            if (cropped == null) {
                                a.showMessage(LocaleHelper.getString(2131956240))
                            } else {
                                ReaderAskAi.launch(a, cropped)
                            }
                        } catch (ex: OutOfMemoryError) {
                            dialog.dismiss()
                            a.showMessage(LocaleHelper.getString(2131956240))
                        }
                    }
                    dialog.show()
                    a.updateBanner()
                }
                Unit
            }

            1 -> {
                val option = target as PickerSheet.Option
                val project = value as WriteProject
                val categoryId = option.id
                val categoryName = option.label
                var subcategoryId = 0
                val subcategoryName: String
                // A changed selection clears the dependent choice
                if (flag) {
                    subcategoryName = ""
                } else {
                    subcategoryId = project.subcategoryId
                    subcategoryName = project.subcategoryName
                }
                // Returns a new project; the category name also fills the category key.
                project.copy(
                    category = categoryName,
                    categoryId = categoryId,
                    categoryName = categoryName,
                    subcategoryId = subcategoryId,
                    subcategoryName = subcategoryName,
                )
            }

            else -> {
                val activity = target as WriterProjectActivity
                val enabled = value as Boolean
                // An update is sent only when the new value differs from the current one, avoiding
                // redundant writes.
                if (enabled != flag) {
                    WriterProjectViewModel.update(activity.viewModel, ProjectFlagUpdate(enabled, 1))
                }
                Unit
            }
        }
    }

    constructor(nc: Boolean, a: AppCompatActivity, type: Byte) : this(type, a, nc)
}
