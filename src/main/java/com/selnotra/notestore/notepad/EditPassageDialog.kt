/*
 * Shows an alert with a multi-line text field filled with the mark's current note. Save trims the
 * text, writes it back through ReaderMarks under the activity's book key and mark id, then calls
 * onSaved so the caller can refresh. Cancel only closes the alert.
 */
package com.selnotra.notestore.notepad

import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.selnotra.notestore.R
import com.selnotra.notestore.reader.ReaderMark
import com.selnotra.notestore.reader.ReaderMarks
import com.selnotra.notestore.utils.LocaleHelper

/** Edits the reader's note on a marked passage from the book's notepad. */
object EditPassageDialog {

    fun show(activity: BookNotesActivity, mark: ReaderMark, onSaved: () -> Unit) {
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            setText(mark.note)
            // The cursor goes after the last character, so typing continues the existing note
            // instead of starting in front of it.
            setSelection(text.length)
        }
        AlertDialog.Builder(activity)
            .setTitle(LocaleHelper.getString(R.string.action_edit))
            .setView(input)
            .setPositiveButton(R.string.save) { _, _ ->
                ReaderMarks(activity).updateMark(activity.bookKey, mark.id, input.text.toString().trim())
                onSaved()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
