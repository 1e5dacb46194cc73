package unnamed;

import android.view.View;

import com.selnotra.notestore.notepad.NoteEditorActivity;

/**
 * Kind 0 sets titleFocused when focus is gained and any other kind clears it. Losing focus leaves
 * the flag as it is. The undo buttons are refreshed on every focus change.
 */
public final class NoteEditorFocusListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final NoteEditorActivity activity;

    public NoteEditorFocusListener(NoteEditorActivity noteEditorActivity, byte b) {
        this.kind = b;
        this.activity = noteEditorActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                NoteEditorActivity noteEditorActivity = this.activity;
                if (hasFocus) {
                    noteEditorActivity.titleFocused = true;
                } else {
                    int ignored = NoteEditorActivity.DEFAULT_INDEX;
                }
                noteEditorActivity.updateUndoButtons();
                return;
            default:
                NoteEditorActivity noteEditorActivity2 = this.activity;
                if (hasFocus) {
                    noteEditorActivity2.titleFocused = false;
                } else {
                    int ignored = NoteEditorActivity.DEFAULT_INDEX;
                }
                noteEditorActivity2.updateUndoButtons();
                return;
        }
    }
}
