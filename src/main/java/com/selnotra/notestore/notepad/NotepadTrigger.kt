/*
 * Builds an explicit intent to NoteEditorActivity that carries the note id, then starts it. The
 * book key and title extras are added only when non-blank, so the editor sees them as absent
 * rather than as empty strings.
 */
package com.selnotra.notestore.notepad

import android.app.Activity
import android.content.Intent

/** Opens one note in the notes editor, with the book it belongs to when known. */
class NotepadTrigger(
    val id: String,
    val bookKey: String = "",
    val bookTitle: String = "",
    val page: Int = -1,
) {
    fun launch(activity: Activity) {
        val intent = Intent(activity, NoteEditorActivity::class.java)
            .putExtra("pad.note.id", id)
        if (bookKey.isNotBlank()) intent.putExtra("pad.note.book", bookKey)
        if (bookTitle.isNotBlank()) intent.putExtra("pad.note.bookTitle", bookTitle)
        activity.startActivity(intent)
    }
}
