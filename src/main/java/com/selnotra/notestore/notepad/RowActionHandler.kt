package com.selnotra.notestore.notepad

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper

class RowActionHandler(
    val activity: BookNotesActivity,
    /** 0 = open the row's source, otherwise confirm removal. */
    val mode: Byte
) : (BookNotesActivity.Row) -> Unit {
    /**
     * mode is compared as an int, so any value other than 0 leads to the removal confirmation.
     */
    @Suppress("SpellCheckingInspection")
    override fun invoke(row: BookNotesActivity.Row) {
        activity.apply {
            if (mode.toInt() == 0) {
                when (row) {
                    is BookNotesActivity.Row.Highlight -> NotepadBooks.openBook(this, bookKey, bookTitle, row.mark.locator)
                    is BookNotesActivity.Row.Note -> NotepadBooks.openBook(this, bookKey, bookTitle, row.mark.locator)
                    is BookNotesActivity.Row.Clip -> {
                        // A clip or writing with no book key of its own falls back to the
                        // activity's current book.
                        val key = row.note.bookKey.ifBlank { bookKey }
                        if (!NotepadBooks.tryOpenBook(this, key, bookTitle, null, row.note.page))
                            Toast.makeText(this, LocaleHelper.localize(R.string.pad_couldnt_open), Toast.LENGTH_SHORT).show()
                    }
                    is BookNotesActivity.Row.Writing -> {
                        val key = row.note.bookKey.ifBlank { bookKey }
                        val title = bookTitle
                        // If no destination is found for the key, nothing opens and no message is
                        // shown.
                        val dest = NotepadBooks.findDestination(this, key, null)
                        if (dest != null) {
                            // Only a ".pdf" path, ignoring case, goes through tryOpenBook with
                            // page -1 and reports failure. Every other file opens directly with an
                            // empty location.
                            val isPdf = NotepadBooks.getDestinationFile(dest)
                                ?.absolutePath?.lowercase().orEmpty().endsWith(".pdf")
                            if (isPdf) {
                                if (!NotepadBooks.tryOpenBook(this, key, title, null, -1))
                                    Toast.makeText(this, LocaleHelper.localize(R.string.pad_couldnt_open), Toast.LENGTH_SHORT).show()
                            } else {
                                NotepadBooks.openBook(this, key, title, "")
                            }
                        }
                    }
                }
            } else {
                // Removal happens only through RowRemovalListener, after the user confirms with
                // the delete button.
                AlertDialog.Builder(this)
                    .setMessage(R.string.pad_remove_item)
                    .setPositiveButton(R.string.pad_delete, RowRemovalListener(this, row))
                    .setNegativeButton(R.string.cancel, null).show()
            }
        }
    }
}
