package com.selnotra.notestore.notepad;

import android.view.View;

/**
 * A click listener that calls the adapter's primary listener for a row only when enabled.
 */
public final class ConditionalClickListener implements View.OnClickListener {

	public final boolean enabled;
	public final BookNotesActivity.PassageAdapter adapter;
	public final BookNotesActivity.Row row;

	@Override
	public final void onClick(View view) {
		// When disabled the click is swallowed without calling the listener.
		if (this.enabled) {
			this.adapter.primaryListener.invoke(this.row);
		}
	}

	public ConditionalClickListener(boolean enabled, BookNotesActivity.PassageAdapter adapter, BookNotesActivity.Row row) {
		this.enabled = enabled;
		this.adapter = adapter;
		this.row = row;
	}
}
