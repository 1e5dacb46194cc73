package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderTranslator
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * Click listener for the reader's translation sheet.
 * - Modes 0 and 1 pass the sheet state to [ReaderActivity.showLanguagePicker] with `true` and `false`.
 * - Mode 2 swaps the effective source language and the target language, saves the pair
 *   and refreshes the language views.
 */
class ReaderTranslateClickListener : View.OnClickListener {
    private val mode: Byte

    private val sourceLang: Ref.ObjectRef<String?>
    private val autoLang: Ref.ObjectRef<String?>
    private val targetLang: Ref.ObjectRef<String?>
    private val activity: ReaderActivity
    private val dialogState: Ref.ObjectRef<Any?>
    private val sourceLabel: TextView
    private val fontSize: Int
    private val titleView: TextView?
    private val subtitleView: TextView?
    private val title: String?
    private val dialog: BottomSheetDialog?
    private val position: Int
    private val pendingLang: Ref.ObjectRef<String?>
    private val lineCount: Int
    private val labelView: TextView?
    private val container: LinearLayout
    private val firstView: View?
    private val secondView: View?
    private val thirdRef: Ref.ObjectRef<String?>
    private val fourthView: View?
    private val fifthView: View
    private val sixthRef: Ref.ObjectRef<String?>?
    private val optionView: TextView?
    private val closeView: TextView?

    /** Takes the mode explicitly. */
    constructor(
        sourceLang: Ref.ObjectRef<String?>,
        autoLang: Ref.ObjectRef<String?>,
        activity: ReaderActivity,
        targetLang: Ref.ObjectRef<String?>,
        dialogState: Ref.ObjectRef<Any?>,
        sourceLabel: TextView,
        fontSize: Int,
        titleView: TextView?,
        subtitleView: TextView?,
        title: String?,
        dialog: BottomSheetDialog?,
        position: Int,
        pendingLang: Ref.ObjectRef<String?>,
        lineCount: Int,
        labelView: TextView?,
        container: LinearLayout,
        firstView: View?,
        secondView: View?,
        thirdRef: Ref.ObjectRef<String?>,
        fourthView: View?,
        fifthView: View,
        sixthRef: Ref.ObjectRef<String?>?,
        optionView: TextView?,
        closeView: TextView?,
        mode: Byte
    ) {
        this.mode = mode
        this.sourceLang = sourceLang
        this.autoLang = autoLang
        this.activity = activity
        this.targetLang = targetLang
        this.dialogState = dialogState
        this.sourceLabel = sourceLabel
        this.fontSize = fontSize
        this.titleView = titleView
        this.subtitleView = subtitleView
        this.title = title
        this.dialog = dialog
        this.position = position
        this.pendingLang = pendingLang
        this.lineCount = lineCount
        this.labelView = labelView
        this.container = container
        this.firstView = firstView
        this.secondView = secondView
        this.thirdRef = thirdRef
        this.fourthView = fourthView
        this.fifthView = fifthView
        this.sixthRef = sixthRef
        this.optionView = optionView
        this.closeView = closeView
    }

    /** Swap button (mode 2). */
    constructor(
        fontSize: Int,
        position: Int,
        lineCount: Int,
        firstView: View?,
        secondView: View?,
        fourthView: View?,
        fifthView: View,
        container: LinearLayout,
        sourceLabel: TextView,
        titleView: TextView?,
        subtitleView: TextView?,
        labelView: TextView?,
        optionView: TextView?,
        closeView: TextView?,
        activity: ReaderActivity,
        dialog: BottomSheetDialog?,
        title: String?,
        sourceLang: Ref.ObjectRef<String?>,
        autoLang: Ref.ObjectRef<String?>,
        targetLang: Ref.ObjectRef<String?>,
        dialogState: Ref.ObjectRef<Any?>,
        pendingLang: Ref.ObjectRef<String?>,
        thirdRef: Ref.ObjectRef<String?>,
        sixthRef: Ref.ObjectRef<String?>?
    ) {
        this.mode = 2
        this.sourceLang = sourceLang
        this.autoLang = autoLang
        this.targetLang = targetLang
        this.activity = activity
        this.dialogState = dialogState
        this.sourceLabel = sourceLabel
        this.fontSize = fontSize
        this.titleView = titleView
        this.subtitleView = subtitleView
        this.title = title
        this.dialog = dialog
        this.position = position
        this.pendingLang = pendingLang
        this.lineCount = lineCount
        this.labelView = labelView
        this.container = container
        this.firstView = firstView
        this.secondView = secondView
        this.thirdRef = thirdRef
        this.fourthView = fourthView
        this.fifthView = fifthView
        this.sixthRef = sixthRef
        this.optionView = optionView
        this.closeView = closeView
    }

    override fun onClick(v: View?) {
        when (mode.toInt()) {
            // Mode 0 opens the picker with the last argument true, mode 1 with false; both get the
            // same shared refs so a choice made there is seen by the swap.
            0 -> ReaderActivity.showLanguagePicker(
                sourceLang,
                autoLang,
                activity,
                targetLang,
                dialogState,
                sourceLabel,
                fontSize,
                titleView,
                subtitleView,
                title,
                dialog,
                position,
                pendingLang,
                lineCount,
                labelView,
                container,
                firstView,
                secondView,
                thirdRef,
                fourthView,
                fifthView,
                sixthRef,
                optionView,
                closeView,
                true
            )

            1 -> ReaderActivity.showLanguagePicker(
                sourceLang,
                autoLang,
                activity,
                targetLang,
                dialogState,
                sourceLabel,
                fontSize,
                titleView,
                subtitleView,
                title,
                dialog,
                position,
                pendingLang,
                lineCount,
                labelView,
                container,
                firstView,
                secondView,
                thirdRef,
                fourthView,
                fifthView,
                sixthRef,
                optionView,
                closeView,
                false
            )

            else -> {
                // When the source is "auto", the language detected and held in the auto ref stands
                // in for it, so the swap uses a real code.
                val isSourceAuto = sourceLang.element == "auto"
                val currentSource =
                    if (isSourceAuto) autoLang.element else sourceLang.element
                val resolved = ReaderTranslator
                    .findLanguageByCode(currentSource) ?: return
                val resolvedCode = resolved.code
                // Swapping identical languages would change nothing, so the click is ignored.
                if (resolvedCode == targetLang.element) return

                //swap: old target becomes new source, old source becomes new target
                val oldTarget = targetLang.element
                // The old target becomes the source and the resolved source becomes the target;
                // the source is never left as "auto" after a swap.
                sourceLang.element = oldTarget
                targetLang.element = resolvedCode
                // The detected language belonged to the old auto source and no longer applies once
                // the source is explicit.
                autoLang.element = ""
                // Saved before refreshing so the views and the stored preferences agree on the new
                // pair.
                ReaderTranslator.saveLanguagePrefs(
                    activity, sourceLang.element, targetLang.element
                )
                // All shared refs are passed back so the refreshed views read the swapped values;
                // the refs are shared with the picker listeners built with modes 0 and 1.
                ReaderActivity.refreshLanguageViews(
                    fontSize,
                    position,
                    lineCount,
                    firstView,
                    secondView,
                    fourthView,
                    fifthView,
                    container,
                    sourceLabel,
                    titleView,
                    subtitleView,
                    labelView,
                    optionView,
                    closeView,
                    activity,
                    dialog,
                    title,
                    dialogState,
                    sourceLang,
                    autoLang,
                    targetLang,
                    pendingLang,
                    thirdRef,
                    sixthRef
                )
            }
        }
    }
}
