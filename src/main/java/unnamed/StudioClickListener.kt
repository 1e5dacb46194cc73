package unnamed

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.dashboard.BookLanguages
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.studio.cover.OneTapCover
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Click listener for the book-language sheet (kind 0) and the one-tap cover screen (kind 1).
 */
class StudioClickListener private constructor(val kind: Byte,
    val primary: KeyEvent.Callback, val secondView: View, val stateRef: Serializable,
    val payload: Any, val content: Any, val label: TextView, val owner: Any,
    val secondary: KeyEvent.Callback, val container: LinearLayout, val thirdView: View,
    val button: MaterialButton) : View.OnClickListener {

    /**
     * Arguments are stored in a different order than given; kind 0 reads them back by the stored
     * slot, not by parameter name.
     */
    constructor(publicToggle: View, privateToggle: View,
        privateLabel: View, accessIcon: LinearLayout, cacheSubLabel: TextView,
        viewModelStore: AppCompatActivity, dialogInterface: BottomSheetDialog,
        button: MaterialButton, cacheLine: ArrayList<*>, bookLanguagesLoadHandler: Ref.BooleanRef,
        coroutineScope: Ref.BooleanRef) : this(0.toByte(), publicToggle, privateToggle,
        bookLanguagesLoadHandler, coroutineScope, cacheLine, cacheSubLabel,
        viewModelStore, dialogInterface, accessIcon, privateLabel, button)

    /**
     * Kind 1 packs the cover screen views into the same twelve slots; onClick casts each slot back
     * to the type passed here.
     */
    constructor(activity: CoverStudioActivity,
        oneTapPreview: LinearLayout, oneTapThumb: MaterialButton,
        oneTapUploadBtn: MaterialButton, oneTapCreateBtn: MaterialButton,
        oneTapPlaceholder: Ref.ObjectRef<android.net.Uri?>,
        cover: OneTapCover, coverImage: ShapeableImageView,
        bitmapRef: Ref.ObjectRef<android.graphics.Bitmap?>, titleText: TextView,
        subtitleText: TextView) : this(1.toByte(), activity,
        oneTapUploadBtn, oneTapPlaceholder, cover, coverImage, titleText,
        bitmapRef, subtitleText, oneTapPreview, oneTapCreateBtn, oneTapThumb)

    /**
     * A slot holding a type other than the one its kind expects fails with ClassCastException.
     */
    override fun onClick(it: View) {
        @Suppress("UNCHECKED_CAST")
        when (kind.toInt()) {
            0 -> {
                val publicToggle = primary as View
                val bookLanguagesLoadHandler = stateRef as Ref.BooleanRef
                val coroutineScope = payload as Ref.BooleanRef
                val cacheLine = content as ArrayList<BookLanguages?>
                val viewModelStore = owner as AppCompatActivity
                val dialogInterface = secondary as BottomSheetDialog
                // The first view is shown and the second hidden before loading starts, so the
                // loading state is visible while BookLanguages.fetch runs.
                publicToggle.visibility = View.VISIBLE
                secondView.visibility = View.GONE
                // The callback gets every view, the sheet and both flag refs, so it can update the
                // sheet once loading finishes.
                BookLanguages.fetch(LanguageLoadCallback(publicToggle, secondView, thirdView, container, label,
                    viewModelStore, dialogInterface, button, cacheLine, bookLanguagesLoadHandler, coroutineScope))
                return
            }
            else -> {
                val activity = primary as CoverStudioActivity
                val oneTapUploadBtn = secondView as MaterialButton
                val oneTapCreateBtn = thirdView as MaterialButton
                val oneTapPlaceholder = stateRef as Ref.ObjectRef<android.net.Uri?>
                val cover = payload as OneTapCover
                val coverImage = content as ShapeableImageView
                val bitmapRef = owner as Ref.ObjectRef<android.graphics.Bitmap?>
                val subtitleText = secondary as TextView
                // All cover state, including the picked image and bitmap refs, is passed through
                // so the activity can act on the current values.
                CoverStudioActivity.handleOneTapClick(activity, container, button, oneTapUploadBtn, oneTapCreateBtn, oneTapPlaceholder, cover, coverImage, bitmapRef, label, subtitleText)
                return
            }
        }
    }
}
