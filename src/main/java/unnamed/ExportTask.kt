package unnamed

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.selnotra.notestore.notepad.PdfExportGate
import com.selnotra.notestore.render.AnswerShare
import com.selnotra.notestore.render.ShareableAnswerHtml
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * One Runnable serves two jobs picked by mode: 1 for the PDF result sheet, 0 for writing and
 * sharing an HTML answer. Each slot holds a different type per mode, so the secondary constructors
 * fix which argument lands in which slot.
 */
class ExportTask private constructor(
    val mode: Byte,
    val dialogOrTitle: Any?,
    val activityOrSubtitle: Any?,
    val fileOrPath: Any?,
    val refOrShareTitle: Serializable?,
    val textView1: Any?,
    val textView2: Any?,
    val textView3: Any?,
    val textView4: Any?,
    val view1: Any?,
    val view2: Any?,
    val view3: Any?,
    val view4: Any?,
    val view5: Any?,
    val flagRef: Any?,
) : Runnable {
    // PDF variant
    constructor(
        dialog: BottomSheetDialog,
        activity: AppCompatActivity,
        file: File?,
        ref: Ref.ObjectRef<File?>,
        textView1: TextView,
        textView2: TextView,
        textView3: TextView,
        textView4: TextView,
        view1: View,
        view2: View,
        view3: View,
        view4: View,
        view5: View,
        flag: Ref.BooleanRef,
    ) : this(
        1, dialog, activity, file, ref,
        textView1, textView2, textView3, textView4,
        view1, view2, view3, view4, view5, flag
    )

    // HTML answer share variant
    constructor(
        title: String,
        subtitle: String,
        path: String,
        shareTitle: String,
        body: String,
        plainText: String,
        labels: ShareableAnswerHtml.Labels,
        context: Context,
        authorityPrefix: String,
        reference: WeakReference<*>,
        shareLabel: String,
        runnable: Runnable,
        firstMessage: String,
        secondMessage: String,
    ) : this(
        0, title, subtitle, path, shareTitle,
        body, plainText, authorityPrefix, shareLabel, firstMessage, secondMessage,
        labels, context, reference, runnable
    )

    /**
     * The casts must mirror the slot order of the matching constructor; a swapped argument fails
     * here with a ClassCastException, not at construction.
     */
    override fun run() {
        if (mode == 0.toByte()) {
            // HTML answer share variant
            val title = dialogOrTitle as String
            val subtitle = activityOrSubtitle as String
            val path = fileOrPath as String
            val shareTitle = refOrShareTitle as String
            // In mode 0 the slots named after views carry strings, labels, context, the reference
            // and the callback, as set by the HTML constructor.
            val body = textView1 as String
            val plainText = textView2 as String
            val labels = view3 as ShareableAnswerHtml.Labels
            val context = view4 as Context
            val authorityPrefix = textView3 as String
            val reference = view5 as WeakReference<*>
            val shareLabel = textView4 as String
            val runnable = flagRef as Runnable
            val firstMessage = view1 as String
            val secondMessage = view2 as String

            // Stays null if building the HTML, writing the file or getting the content uri throws;
            // the result runnable still runs and gets the null.
            var uri: Uri? = null
            try {
                val html = ShareableAnswerHtml.buildHtml(title, subtitle, path, shareTitle, body, plainText, labels)
                val file = AnswerShare.writeFile(context, html, AnswerShare.buildFileName(subtitle, path))
                // The authority is the given prefix plus ".provider", so it has to match a
                // provider declared with that name or the call throws and uri stays null.
                uri = FileProvider.getUriForFile(context, "$authorityPrefix.provider", file)
            } catch (e: Throwable) {
                // A null uri is handed on when the file can't be created.
            }
            // Posted to the main handler so the result can touch views; every failure in the try
            // also reaches this post.
            AnswerShare.mainHandler.value.post(
                ShareResultRunnable(reference, uri, title, shareLabel, runnable, firstMessage, secondMessage, plainText)
            )
            // Keeps the PDF branch below from running for mode 0.
            return
        }

        // PDF variant
        val dialog = dialogOrTitle as BottomSheetDialog
        val activity = activityOrSubtitle as AppCompatActivity
        val file = fileOrPath as File?
        @Suppress("UNCHECKED_CAST")
        val fileRef = refOrShareTitle as Ref.ObjectRef<File?>
        val sizeText = textView1 as TextView
        val actionText = textView2 as TextView
        val thirdText = textView3 as TextView
        val fourthText = textView4 as TextView
        val firstView = view1 as View
        val secondView = view2 as View
        val thirdView = view3 as View
        val fourthView = view4 as View
        val fifthView = view5 as View
        val flag = flagRef as Ref.BooleanRef

        // Nothing is updated once the sheet is closed or the activity is finishing, so a late
        // result can't touch dead views.
        if (dialog.isShowing && !activity.isFinishing) {
            // A null file means the export produced nothing: the sheet closes and a short toast is
            // shown.
            if (file == null) {
                dialog.dismiss()
                Toast.makeText(
                    activity,
                    LocaleHelper.getString(2131955379),
                    Toast.LENGTH_SHORT,
                ).show()
            } else {
                // The file is stored in the shared ref so the export actions bound below can reach
                // it later.
                fileRef.element = file
                // Shows the file size, formatted from its byte length, in the first text view.
                sizeText.setText(
                    LocaleHelper.formatString(
                        2131953562,
                        PdfExportGate.formatSize(file.length()),
                    )
                )
                actionText.setText(2131953559)
                PdfExportGate.bindExportActions(
                    dialog, activity, thirdText, fourthText, firstView, secondView,
                    thirdView, fourthView, fifthView, sizeText, flag, actionText,
                )
            }
        }
    }
}
