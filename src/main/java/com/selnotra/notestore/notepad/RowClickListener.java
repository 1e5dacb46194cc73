package com.selnotra.notestore.notepad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A click listener that simply calls a function with the listener's element.
 */
public final class RowClickListener implements View.OnClickListener {

	public final byte id;
	public final RecyclerView.Adapter adapter;
	public final Object item;

	@Override
	public final void onClick(View view) {
		// id 0 means a book adapter with a BookPad item; any other id means a note adapter with a
		// Note item; a wrong pairing throws ClassCastException.
		switch (this.id + 0) {
			case 0:
				((NotepadActivity.BookRowAdapter) adapter).onItemClick.invoke((BookPad) item);
				break;
			default:
				((NotepadActivity.NoteRowAdapter) adapter).onItemClick.invoke((NotepadStore.Note) item);
		}
	}

	public RowClickListener(RecyclerView.Adapter adapter, Object item, byte id) {
		this.id = id;
		this.adapter = adapter;
		this.item = item;
	}

}
