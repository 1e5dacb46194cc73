/*
 * Finds a highlight by id without knowing its book. It scans every key in the reader-marks
 * preferences that starts with "hl:", takes the rest of the key as the book key, and removes the
 * first match through ReaderMarks.
 */
package com.selnotra.notestore.notepad

import android.content.Context
import com.selnotra.notestore.reader.ReaderMark
import com.selnotra.notestore.reader.ReaderMarks

/** The reader's highlights as the notepad reaches them: by id, whatever book holds them. */
object ReaderStore {

    /** Takes the highlight with this id out of the reader marks; the removed mark, or null. */
    fun remove(context: Context, id: String): ReaderMark? {
        val marks = ReaderMarks(context)
        // Highlight lists are kept under "hl:<bookKey>", as NotepadBooks reads them.
        val keys = context.getSharedPreferences("bookboard_reader_marks", Context.MODE_PRIVATE).all.keys
        for (pref in keys) {
            if (!pref.startsWith("hl:")) continue
            val bookKey = pref.substring(3)
            val mark = marks.findHighlight(bookKey, id) ?: continue
            marks.removeHighlight(bookKey, id)
            // The search stops at the first book holding the id, so the same id under another book
            // is left in place.
            return mark
        }
        return null
    }
}
