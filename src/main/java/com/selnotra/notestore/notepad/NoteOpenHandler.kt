package com.selnotra.notestore.notepad

import android.content.Intent

/**
 * For other row kinds, the editor is opened with the row key as is, and no note is created.
 */
class NoteOpenHandler(val activity: BookNotesActivity) : (BookNotesActivity.Row, Boolean) -> Unit {
    @Suppress("SpellCheckingInspection")
    override fun invoke(row: BookNotesActivity.Row, forcePage: Boolean) {
        val key = BookNotesActivity.rowKey(row)
        val mark = when (row) {
            is BookNotesActivity.Row.Highlight -> row.mark
            is BookNotesActivity.Row.Note -> row.mark
            else -> null
        }
        // A highlight or note row with no stored note first gets an empty one-page note saved
        // under the row key, so the editor always has a note to load.
        if (mark != null && NotepadStore.findNote(activity, key) == null) {
            val text = BookNotesActivity.extractHighlightText(mark)
            // The title is the first line of the highlight, trimmed and cut to 80 characters. If
            // that is blank, the book title is used.
            val title = text.lineSequence().firstOrNull()?.trim()?.take(80).orEmpty()
                .ifBlank { activity.bookTitle }
            NotepadStore.saveNote(
                ctx = activity,
                id = key,
                title = title,
                pages = listOf(NotepadStore.Page("", "")),
                bookKey = activity.bookKey,
                bookTitle = activity.bookTitle
            )
        }
        activity.startActivity(
            Intent(activity, NoteEditorActivity::class.java)
                .putExtra("pad.note.id", key)
                .putExtra("pad.note.book", activity.bookKey)
                .putExtra("pad.note.bookTitle", activity.bookTitle)
                .putExtra("pad.note.newPage", forcePage)
        )
    }
}
