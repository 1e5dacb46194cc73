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

	public EditFocusListener(BookNotesActivity.PassageAdapter var1, BookNotesActivity.Row var2, int var3, EditText var4) {
		this.adapter = var1;
		this.row = var2;
		this.position = var3;
		this.editText = var4;
	}

	@Override
	public final void onFocusChange(View view, boolean gainFocus) {
		// Saves only on focus loss, sending the row, its position and the text as markdown.
		if (!gainFocus) {
			this.adapter.shareListener.invoke(this.row, this.position, NoteText.editableToMarkdown(this.editText.getText()));
		}
	}
}
