package com.selnotra.notestore.notepad

import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.LeadingMarginSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.EditText
import kotlin.collections.ArrayDeque
import kotlin.math.abs

/**
 * Snapshot undo/redo for one rich-text editor. We keep whole Spannable copies
 * so formatting (bold / size / alignment) comes back exactly too. Typing is
 * batched by time; every formatting action is its own step.
 */
class EditUndo(val editor: EditText) {
    @JvmField val undoStack = ArrayDeque<CharSequence>()
    @JvmField val redoStack = ArrayDeque<CharSequence>()

    /** Snapshot of the field's current content. */
    var current: CharSequence = ""
    var lastEditTime = 0L
    var suppressing = false
    var onChange: (() -> Unit)? = null

    /** Call after the initial text is set. */
    fun attach() {
        current = snapshotOf(editor.text)
        editor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (suppressing) return
                val now = snapshotOf(s)
                // Equal text and equal span signature means nothing this class tracks changed, so
                // no step and no onChange.
                if (current.toString() == now.toString() && marksOf(current) == marksOf(now)) return
                val t = SystemClock.uptimeMillis()
                // Batch ordinary typing into one step, but a span change
                // (formatting / picture) always starts its own step.
                val bigJump = abs(now.length - current.length) > 1
                val spansChanged = marksOf(current) != marksOf(now)
                // A new step opens after 700 ms of quiet, and the very first edit always opens
                // one.
                if (bigJump || spansChanged ||
                    t - lastEditTime >= 700 || undoStack.isEmpty()
                ) {
                    // The stack holds the state before the batch began, so one undo reverts the
                    // whole batch.
                    undoStack.addLast(current)
                    // The history is capped at 80 steps, dropping the oldest first.
                    while (undoStack.size > 80) undoStack.removeFirst()
                    // Any new edit invalidates the redo branch.
                    redoStack.clear()
                }
                current = now
                lastEditTime = t
                onChange?.invoke()
            }
        })
    }

    /** A formatting/structure edit: snapshot first, then it's its own undo step. */
    fun applyEdit(edit: () -> Unit) {
        val before = current
        // The watcher is muted so the edit's own text changes don't record a second step.
        suppressing = true
        try {
            edit()
        } finally {
            suppressing = false
        }
        val after = snapshotOf(editor.text)
        if (before.toString() != after.toString() || marksOf(before) != marksOf(after)) {
            undoStack.addLast(before)
            while (undoStack.size > 80) undoStack.removeFirst()
            redoStack.clear()
            current = after
            // Resetting the time makes the next keystroke start a fresh step instead of joining
            // this one.
            lastEditTime = 0L
        }
        // Fires even when nothing changed.
        onChange?.invoke()
    }

    fun undo() {
        if (undoStack.isEmpty()) return
        // Takes a fresh snapshot rather than current, so unrecorded content is still what redo
        // brings back.
        redoStack.addLast(snapshotOf(editor.text))
        restore(undoStack.removeLast())
    }

    fun redo() {
        if (redoStack.isEmpty()) return
        undoStack.addLast(snapshotOf(editor.text))
        restore(redoStack.removeLast())
    }

    fun restore(doc: CharSequence) {
        suppressing = true
        // The cursor offset is kept and clamped to the new length, because restored text may be
        // shorter.
        val sel = editor.selectionStart.coerceAtLeast(0)
        // suppressing is set here without try/finally, so an exception from setText leaves the
        // watcher muted.
        editor.setText(doc)
        editor.setSelection(sel.coerceIn(0, editor.text?.length ?: 0))
        current = snapshotOf(editor.text)
        lastEditTime = 0L
        suppressing = false
        onChange?.invoke()
    }

    /** Replace whole content without recording undo steps, then clear the history. */
    fun runAndClearHistory(block: () -> Unit) {
        suppressing = true
        try {
            block()
        } finally {
            suppressing = false
        }
        undoStack.clear()
        redoStack.clear()
        current = snapshotOf(editor.text)
        lastEditTime = 0
        onChange?.invoke()
    }

    companion object {
        /**
         * A copy is taken so later edits to the live Editable can't alter a stored step; empty or
         * null input becomes "".
         */
        fun snapshotOf(s: Editable?): CharSequence =
            if (s.isNullOrEmpty()) "" else SpannableString(s)

        /** Signature of the formatting spans, so span-only edits aren't mistaken
         *  for no-ops and don't get merged into typing. Includes picture spans
         *  (any span whose class name contains "Image") so a picture appearing
         *  still registers an undo step. */
        private fun marksOf(s: CharSequence): String {
            if (s !is Spanned) return ""
            // Sorting by start gives a signature that doesn't depend on the order spans were
            // attached in.
            return s.getSpans(0, s.length, Any::class.java)
                .sortedBy { s.getSpanStart(it) }
                .filter {
                    it is StyleSpan || it is RelativeSizeSpan || it is LeadingMarginSpan ||
                        it.javaClass.simpleName.contains("Image")
                }
                .joinToString("") {
                    "${s.getSpanStart(it)}:${s.getSpanEnd(it)}:${it.javaClass.simpleName}" +
                        (if (it is StyleSpan) "${it.style}" else "") + ";"
                }
        }
    }
}
