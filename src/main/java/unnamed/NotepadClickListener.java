package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.notepad.NoteEditorActivity;
import com.selnotra.notestore.notepad.NotepadActivity;

/**
 * One click listener shared by several Notepad buttons; mInvokeId picks the action.
 */
public final class NotepadClickListener implements View.OnClickListener {
    public final byte mInvokeId;
    public final NotepadActivity myTarget;

    public NotepadClickListener(NotepadActivity notepadActivity, byte i) {
        this.mInvokeId = i;
        this.myTarget = notepadActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mInvokeId;
        
        NotepadActivity activity = this.myTarget;
        
        switch(i) {
            case 0:{
                    NotepadClickListener.finishNotepad(activity, view);
                    return;
                }
            case 1:{
                    NotepadClickListener.openNoteEditor(activity, view);
                    return;
                }
            // Ids other than 0 and 1 open the editor the same way as id 1.
            default:{
                    NotepadClickListener.openNoteEditorDefault(activity, view);
                    return;
                }
        }
    }

    
    static void finishNotepad(NotepadActivity activity, View view) {
        // Read only to make sure NotepadActivity is initialized; the value is unused.
        int i = NotepadActivity.DEFAULT_VALUE;
        activity.finish();
    }
    
    
    /**
     * Starts a fresh editor with no extras, so it always opens a new note.
     */
    static void openNoteEditor(NotepadActivity activity, View view) {
        int i = NotepadActivity.DEFAULT_VALUE;
        activity.startActivity(new Intent(activity, NoteEditorActivity.class));
    }
    
    
    static void openNoteEditorDefault(NotepadActivity activity, View view) {
        int i = NotepadActivity.DEFAULT_VALUE;
        activity.startActivity(new Intent(activity, NoteEditorActivity.class));
    }
}
