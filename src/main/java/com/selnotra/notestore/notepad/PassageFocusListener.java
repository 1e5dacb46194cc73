package com.selnotra.notestore.notepad;

import android.view.View;

/**
 * A focus listener that hands a holder's edited page text to the adapter when it loses focus.
 */
public final class PassageFocusListener implements View.OnFocusChangeListener {

	public final BookNotesActivity.PassageAdapter adapter;
	public final BookNotesActivity.Row row;
	public final BookNotesActivity.PassageAdapter.Holder holder;

	public PassageFocusListener(BookNotesActivity.PassageAdapter adapter, BookNotesActivity.Row row, BookNotesActivity.PassageAdapter.Holder holder) {
		this.adapter = adapter;
		this.row = row;
		this.holder = holder;
	}

	@Override
	public final void onFocusChange(View view, boolean gainFocus) {
		// Saves only on focus loss, passing position 0 and the text turned into markdown.
		if (!gainFocus) {
			this.adapter.shareListener.invoke(this.row, 0, NoteText.editableToMarkdown(this.holder.pageEditor.getText()));
		}
	}
}
