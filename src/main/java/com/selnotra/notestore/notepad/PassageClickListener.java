package com.selnotra.notestore.notepad;

import android.view.View;

/**
 * A click listener that calls the adapter's delete listener for a row, passing false for id 0
 * and true for any other id.
 */
public final class PassageClickListener implements View.OnClickListener {

	public final byte id;
	public final BookNotesActivity.PassageAdapter adapter;
	public final BookNotesActivity.Row row;

	@Override
	public final void onClick(View view) {
		// id 0 calls the delete listener with false; any other id calls it with true.
		switch (this.id + 0) {
			case 0:
				this.adapter.deleteListener.invoke(this.row, false);
				break;
			default:
				this.adapter.deleteListener.invoke(this.row, true);
		}
	}

	public PassageClickListener(BookNotesActivity.PassageAdapter adapter, BookNotesActivity.Row row, byte id) {
		this.id = id;
		this.adapter = adapter;
		this.row = row;
	}
}
