package com.selnotra.notestore.notepad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A long-click listener that simply calls a function with the listener's element.
 */
public final class RowLongClickListener implements View.OnLongClickListener {

	/**
	 * Picks the adapter and item types: 0 is a passage row, 1 a book pad, anything else a note; a
	 * wrong pairing throws ClassCastException.
	 */
	public final byte id;
	public final RecyclerView.Adapter adapter;
	public final Object item;

	@Override
	public final boolean onLongClick(View view) {
		switch (id) {
			case 0:
				BookNotesActivity.PassageAdapter passageAdapter = (BookNotesActivity.PassageAdapter) this.adapter;
				BookNotesActivity.Row row = (BookNotesActivity.Row) this.item;
				passageAdapter.secondaryListener.invoke(row);
				// Returning true consumes the long click, so no normal click follows.
				return true;
			case 1:
				NotepadActivity.BookRowAdapter bookAdapter = (NotepadActivity.BookRowAdapter) this.adapter;
				BookPad pad = (BookPad) this.item;
				bookAdapter.onItemLongClick.invoke(pad);
				return true;
		}
		NotepadActivity.NoteRowAdapter noteAdapter = (NotepadActivity.NoteRowAdapter) this.adapter;
		NotepadStore.Note note = (NotepadStore.Note) this.item;
		noteAdapter.onItemLongClick.invoke(note);
		return true;
	}

	public RowLongClickListener(RecyclerView.Adapter adapter, Object item, byte id) {
		this.id = id;
		this.adapter = adapter;
		this.item = item;
	}


}
