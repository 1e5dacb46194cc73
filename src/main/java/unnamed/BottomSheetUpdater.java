package unnamed;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.notepad.NoteText;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Updates the note bottom sheet's action label and preview, as long as the
 * activity is alive and the sheet is still showing.
 */
public final class BottomSheetUpdater implements Runnable {

    public final NoteEditorLambda host;
    public final AppCompatActivity activity;
    public final BottomSheetDialog bottomSheet;
    public final boolean hasContent;
    public final TextView bottomIconView;
    public final TextView bottomSheetTextView;
    public final String noteText;
    public final View bottomDivider;
    public final TextView addNoteFinalView;

    public BottomSheetUpdater(AppCompatActivity activity, BottomSheetDialog bottomSheet, boolean hasContent, TextView bottomIconView, TextView bottomSheetTextView, String noteText, View bottomDivider, TextView addNoteFinalView,
                              NoteEditorLambda host) {
        this.host = host;
        this.activity = activity;
        this.bottomSheet = bottomSheet;
        this.hasContent = hasContent;
        this.bottomIconView = bottomIconView;
        this.bottomSheetTextView = bottomSheetTextView;
        this.noteText = noteText;
        this.bottomDivider = bottomDivider;
        this.addNoteFinalView = addNoteFinalView;
    }

    @Override
    public final void run() {
        // The runnable may run after the activity finishes or the sheet closes, and then it must
        // not touch their views.
        if (activity.isFinishing() || !bottomSheet.isShowing()) return;
        // Without content only the action label changes, and the preview, divider and add action
        // keep their previous state.
        if (!hasContent) {
            bottomIconView.setText(2131953535);
            return;
        }
        bottomIconView.setText(2131953536);
        final SpannableStringBuilder mdText = NoteText.markdownToSpannable(noteText);
        bottomSheetTextView.setText(mdText);
        bottomDivider.setVisibility(View.VISIBLE);
        addNoteFinalView.setVisibility(View.VISIBLE);
        // Byte 11 picks the action inside MultiActionClickListener. It gets the note text and the
        // sheet so that action can work on them.
        addNoteFinalView.setOnClickListener(new MultiActionClickListener(host, noteText, (Dialog) bottomSheet, (byte) 11));
    }
}
