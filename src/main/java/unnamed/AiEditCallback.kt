package unnamed

import android.view.ViewGroup

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.AiPrompts
import com.selnotra.notestore.studio.write.ChapterEditorActivity
import com.selnotra.notestore.studio.write.MarkdownEdits
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

/** Applies an AI result to the chapter text and offers to undo it. */
class AiEditCallback(
    val activity: ChapterEditorActivity,
    val action: AiPrompts.Action,
    val replaceRange: Boolean,
    val useCaret: Boolean,
    val rangeStart: Int,
    val rangeEnd: Int,
    val cursorOffset: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        with(activity) {
            // Saves a checkpoint before any change so the snackbar's undo returns to the exact
            // pre-AI text.
            undoHistory().checkpoint("before_ai")
            val src = editor.text.toString()
            val edit = if (action == AiPrompts.Action.SUMMARIZE) {
                // Every line of a summary is prefixed with "> ", so it lands as a Markdown
                // blockquote appended at the end, never replacing chapter text.
                val quoted = text.lines().joinToString("\n") { "> $it" }
                MarkdownEdits.insertBlock(src, src.length, src.length, quoted)
            } else if (replaceRange && useCaret && rangeStart <= src.length) {
                // Keeps text before rangeEnd and from rangeStart on, putting the result between
                // them; the new selection runs from rangeEnd to rangeEnd plus the inserted length.
                MarkdownEdits.Edit(src.substring(0, rangeEnd) + text + src.substring(rangeStart),
                    rangeEnd, text.length + rangeEnd)
            } else if (replaceRange) {
                // Replace the whole text.
                MarkdownEdits.Edit(text, 0, 0)
            } else {
                // CONTINUE inserts at the cursor; otherwise the start or end of the range is used,
                // clamped so it never passes the end of the text.
                val caret = when {
                    action == AiPrompts.Action.CONTINUE -> cursorOffset
                    useCaret -> rangeStart
                    else -> rangeEnd
                }.coerceAtMost(src.length)
                MarkdownEdits.insertBlock(src, caret, caret, text)
            }
            // Applied only after the checkpoint, so a single undo reverts the whole AI result.
            applyEdit(edit)
            val snack = Snackbar.make(editor, StudioUi.string(R.string.cs_ai_applied), Snackbar.LENGTH_LONG)
            snack.setAction(StudioUi.string(R.string.cs_ai_undo), { undoHistory().undo() })
            // Tint the action text with the accent color.
            val actionTV = ((snack.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).getActionView()
            actionTV.setTextColor(getColor(R.color.accent))
            snack.show()
        }
    }
}
