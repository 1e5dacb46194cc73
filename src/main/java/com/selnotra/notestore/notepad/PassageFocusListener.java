package com.selnotra.notestore.notepad;

import android.view.View;

/**
 * A focus listener that hands a holder's edited page text to the adapter when it loses focus.
 */
public final class PassageFocusListener implements View.OnFocusChangeListener {

	public final BookNotesActivity.PassageAdapter adapter;
	public final BookNotesActivity.Row row;
	public final BookNotesActivity.PassageAdapter.Holder holder;

	public PassageFocusListener(BookNotesActivity.PassageAdapter var1, BookNotesActivity.Row var2, BookNotesActivity.PassageAdapter.Holder var3) {
		this.adapter = var1;
		this.row = var2;
		this.holder = var3;
	}

	@Override
	public final void onFocusChange(View view, boolean gainFocus) {
		// Saves only on focus loss, passing position 0 and the text turned into markdown.
		if (!gainFocus) {
			this.adapter.shareListener.invoke(this.row, 0, NoteText.editableToMarkdown(this.holder.pageEditor.getText()));
		}
	}
}
