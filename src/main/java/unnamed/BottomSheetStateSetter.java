package unnamed;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Applies a fixed bottom-sheet state once the dialog is shown, because the sheet behavior is only
 * read after show.
 */
public final class BottomSheetStateSetter implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;
    public final int state;

    public BottomSheetStateSetter(BottomSheetDialog bottomSheetDialog, int state) {
        this.dialog = bottomSheetDialog;
        this.state = state;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = this.dialog;
        // Any failure while reading or setting the behavior is swallowed, so showing the dialog
        // never fails from here.
        try {
            dialog.h().m = this.state;
        } catch (Exception ignored) {}
    }
}
