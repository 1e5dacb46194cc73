/*
 * Turns a book's marks into a PDF through NotepadPdf: first a title block, then one block per
 * mark.
 */
package com.selnotra.notestore.reader

import com.selnotra.notestore.notepad.NotepadPdf
import java.io.File

/** The reader's marks as a PDF for the export sheet (ReaderNotesInvoker builds it). */
object ReaderNotesPdf {

    /**
     * The book's [title] heads the file, then one block per mark: its passage and the note written
     * on it; [lite] leaves the notes out and keeps the passages only.
     */
    @JvmStatic
    fun exportNotes(activity: ReaderActivity, title: String, notes: List<*>, lite: Boolean): File {
        val blocks = ArrayList<NotepadPdf.Block>()
        blocks.add(NotepadPdf.Block(title, "", null, true, false, false))
        // Entries that are not ReaderMark objects are skipped without error. An empty list still
        // passes the title block.
        for (mark in notes.filterIsInstance<ReaderMark>()) {
            blocks.add(NotepadPdf.Block(NotepadPdf.getMarkText(mark), if (lite) "" else mark.note.trim(), null, true, false, false))
        }
        return NotepadPdf.exportPdf(activity, blocks)
    }
}
