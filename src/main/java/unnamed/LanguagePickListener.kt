package unnamed

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderTranslator
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * Click handler for the language list. pickingSource decides whether the choice replaces the
 * source or the target language; the panel is then rebuilt from the same shared refs.
 */
class LanguagePickListener(
    val choices: ArrayList<String?>,
    val pickingSource: Boolean,
    val sourceRef: Ref.ObjectRef<String?>,
    val targetRef: Ref.ObjectRef<String?>,
    val pendingTextRef: Ref.ObjectRef<String?>,
    val reader: ReaderActivity,
    val pendingRef: Ref.ObjectRef<String?>,
    val firstLabel: TextView,
    val mode: Int,
    val secondLabel: TextView,
    val thirdLabel: TextView,
    val key: String?,
    val sheet: BottomSheetDialog,
    val count: Int,
    val resultRef: Ref.ObjectRef<String?>,
    val position: Int,
    val fourthLabel: TextView,
    val container: LinearLayout,
    val firstView: View,
    val secondView: View,
    val firstStateRef: Ref.ObjectRef<String?>,
    val thirdView: View,
    val fourthView: View,
    val secondStateRef: Ref.ObjectRef<String?>,
    val fifthLabel: TextView,
    val sixthLabel: TextView
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val noticeDuration = ReaderActivity.NOTICE_DURATION
        // A null entry at the clicked index ends the click early: nothing is saved, the dialog
        // stays open and the panel is not redrawn.
        val language = choices.get(i) ?: return
        if (pickingSource) {
            sourceRef.element = language
            // A new source language empties pendingTextRef, so text held for the old source is not
            // carried over.
            pendingTextRef.element = ""
        } else {
            targetRef.element = language
        }
        val languages = ReaderTranslator.supportedLanguages
        val source = sourceRef.element
        val target = targetRef.element
        // Both languages are saved on every pick, including the one that did not change.
        ReaderTranslator.saveLanguagePrefs(reader, source, target)
        di.dismiss()
        // The panel is rebuilt after dismissal so that it reads the refs just updated above.
        ReaderActivity.renderTranslatePanel(mode, count, position, firstView, secondView, thirdView, fourthView, container, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, reader, sheet, key, pendingRef, sourceRef, pendingTextRef, targetRef, resultRef, firstStateRef, secondStateRef)
        return
    }
}
