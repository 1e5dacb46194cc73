package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan
import com.selnotra.notestore.notepad.NoteEditorActivity
import com.selnotra.notestore.notepad.toggleLinePrefix
import com.selnotra.notestore.notepad.toggleStyleSpan

class NoteEditorAction(
    val activity: NoteEditorActivity,
    val type: Byte,
) : () -> Unit {
    override fun invoke() {
        when (type.toInt()) {
            0 -> {
                activity.updateUndoButtons()
            }

            1 -> toggleLinePrefix(activity.bodyView, "> ")

            2 -> toggleLinePrefix(activity.bodyView, "\u2022 ")

            // For example, with "1. a" and "2. b" above, a plain line becomes "3. "; a line
            // already numbered loses its prefix.
            3 -> {
                // Toggle a numbered-list prefix, continuing the last number above
                val editor = activity.bodyView
                val text = editor.text ?: return
                val selectionStart = editor.selectionStart
                // Stepping back one character keeps a cursor sitting just after a newline on its
                // own line.
                val previous = (if (selectionStart < 0) 0 else selectionStart) - 1
                var start = text.lastIndexOf('\n', if (previous < 0) 0 else previous) + 1
                if (start < 0) start = 0
                val line = text.subSequence(start, text.length).toString()
                // Only the line's leading text is matched, so a number later in the line is
                // ignored.
                val orderedMatch = Regex("^\\d+\\. ").find(line)
                if (orderedMatch != null) {
                    text.delete(start, start + orderedMatch.value.length)
                } else {
                    val before = text.subSequence(0, start).toString()
                    // With no numbered line above, the count starts at 1.
                    val lastNumber =
                        Regex("(?:^|\\n)(\\d+)\\. ")
                            .findAll(before)
                            .lastOrNull()
                            ?.groupValues
                            ?.getOrNull(1)
                            ?.toIntOrNull() ?: 0
                    text.insert(start, "${lastNumber + 1}. ")
                }
            }

            4 -> {
                // Cycle the checkbox prefix of the current line
                val editor = activity.bodyView
                val text = editor.text ?: return
                val selectionStart = editor.selectionStart
                val previous = (if (selectionStart < 0) 0 else selectionStart) - 1
                var start = text.lastIndexOf('\n', if (previous < 0) 0 else previous) + 1
                if (start < 0) start = 0
                val line = text.subSequence(start, text.length).toString()
                // Checked and unchecked swap; a line with neither box gets an unchecked box.
                when {
                    line.startsWith("\u2611 ") -> text.replace(start, start + 2, "\u2610 ")
                    line.startsWith("\u2610 ") -> text.replace(start, start + 2, "\u2611 ")
                    else -> text.insert(start, "\u2610 ")
                }
            }

            5 -> {
                activity.updateUndoButtons()
            }

            6 -> {
                // Make the current line bold
                val editor = activity.bodyView
                val text = editor.text ?: return
                val cursor = editor.selectionStart.coerceAtLeast(0)
                val lineStart = text.lastIndexOf('\n', (cursor - 1).coerceAtLeast(0)) + 1
                val start = if (lineStart >= 0) lineStart else 0
                // The end is the next newline or the end of the text, so the span covers only the
                // current line.
                val end = text.indexOf('\n', cursor).let { if (it < 0) text.length else it }
                // An empty line gives start equal to end and gets no span.
                if (start < end) text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            7 -> toggleStyleSpan(activity.bodyView, Typeface.ITALIC)

            8 -> toggleStyleSpan(activity.bodyView, Typeface.BOLD)

            else -> {
                // The flag is held while the body is cleared, so the clear is not recorded as an
                // undo step.
                activity.undoing = true
                activity.bodyView.setText("")
                activity.undoing = false
            }
        }
    }
}
