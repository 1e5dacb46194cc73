package com.selnotra.notestore.notepad;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A function that updates the enabled look of a holder's undo and redo buttons from its undo history.
 */
public final class PassageUndoUpdater implements Function0<Unit> {

	public final BookNotesActivity.PassageAdapter.Holder holder;
	public final EditUndo undo;

	@Override
	public final Unit invoke() {
		// Each button looks enabled only while its stack has entries.
		BookNotesActivity.PassageAdapter.setEnabledAlpha(this.holder.undoButton, !this.undo.undoStack.isEmpty());
		BookNotesActivity.PassageAdapter.setEnabledAlpha(this.holder.redoButton, !this.undo.redoStack.isEmpty());
		return Unit.INSTANCE;
	}

	/**
	 * The adapter argument is not kept.
	 */
	public PassageUndoUpdater(BookNotesActivity.PassageAdapter adapter, BookNotesActivity.PassageAdapter.Holder holder, EditUndo undo) {
		this.holder = holder;
		this.undo = undo;
	}
}
