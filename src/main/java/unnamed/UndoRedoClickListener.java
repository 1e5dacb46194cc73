package unnamed;

import android.view.View;

import com.selnotra.notestore.notepad.EditUndo;

public final class UndoRedoClickListener implements View.OnClickListener {
    public final byte mode;
    public final EditUndo undo;

    public UndoRedoClickListener(EditUndo undo, byte mode) {
        this.mode = mode;
        this.undo = undo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Even modes undo and odd modes redo; values above 5 take the redo branch.
        switch (this.mode) {
            case 0:
                this.undo.undo();
                return;
            case 1:
                this.undo.redo();
                return;
            case 2:
                this.undo.undo();
                return;
            case 3:
                this.undo.redo();
                return;
            case 4:
                this.undo.undo();
                return;
            default:
                this.undo.redo();
                return;
        }
    }
}
