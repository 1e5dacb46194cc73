package com.selnotra.notestore.notepad;

import android.view.View;
import android.widget.EditText;

/**
 * A focus listener that hands an edit's text to the adapter when it loses focus.
 */
public final class EditFocusListener implements View.OnFocusChangeListener {

	public final EditText editText;
	public final BookNotesActivity.PassageAdapter adapter;
	public final BookNotesActivity.Row row;
	public final int position;

	public EditFocusListener(BookNotesActivity.PassageAdapter adapter, BookNotesActivity.Row row, int position, EditText editText) {
		this.adapter = adapter;
		this.row = row;
		this.position = position;
		this.editText = editText;
	}

	@Override
	public final void onFocusChange(View view, boolean gainFocus) {
		// Saves only on focus loss, sending the row, its position and the text as markdown.
		if (!gainFocus) {
			this.adapter.shareListener.invoke(this.row, this.position, NoteText.editableToMarkdown(this.editText.getText()));
		}
	}
}
