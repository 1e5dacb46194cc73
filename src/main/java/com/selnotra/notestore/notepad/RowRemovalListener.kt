package com.selnotra.notestore.notepad

import android.content.DialogInterface
import com.selnotra.notestore.reader.ReaderMarks

class RowRemovalListener(
    val activity: BookNotesActivity,
    val row: BookNotesActivity.Row,
) : DialogInterface.OnClickListener {

        /**
         * Highlights and notes are removed from the reader marks of the open book, while clips and
         * writings are deleted from the notepad store by id.
         */
        override fun onClick(d: DialogInterface, w: Int) {
            val marks = ReaderMarks(activity)
            when (val r = activity.run {
                row
            }) {
                is BookNotesActivity.Row.Highlight -> marks.removeHighlight(activity.bookKey, r.mark.id)
                is BookNotesActivity.Row.Note -> marks.removeNote(activity.bookKey, r.mark.id)
                is BookNotesActivity.Row.Clip -> NotepadStore.deleteNote(activity, r.note.id)
                is BookNotesActivity.Row.Writing -> NotepadStore.deleteNote(activity, r.note.id)
            }
            // Reloads the list so the removed row no longer shows.
            activity.refreshPassages()
        }
    }
