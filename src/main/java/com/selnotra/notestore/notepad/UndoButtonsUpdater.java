package com.selnotra.notestore.notepad;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A function that updates the enabled look of the undo and redo buttons from an undo history.
 */
public final class UndoButtonsUpdater implements Function0<Unit> {

	public final TextView undoView;
	public final EditUndo undo;
	public final TextView redoView;

	@Override
	public final Unit invoke() {
		// Each button looks enabled only while its stack is non-empty.
		EditUndo undo = this.undo;
		BookNotesActivity.PassageAdapter.setEnabledAlpha(this.undoView, !undo.undoStack.isEmpty());
		BookNotesActivity.PassageAdapter.setEnabledAlpha(this.redoView, !undo.redoStack.isEmpty());
		return Unit.INSTANCE;
	}

	/**
	 * The adapter argument is not kept.
	 */
	public UndoButtonsUpdater(BookNotesActivity.PassageAdapter adapter, TextView undoView, EditUndo undo, TextView redoView) {
		this.undoView = undoView;
		this.undo = undo;
		this.redoView = redoView;
	}
}
