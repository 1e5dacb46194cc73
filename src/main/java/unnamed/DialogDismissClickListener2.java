package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.dashboard.ReportBaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click handler tied to one ReportBaseActivity and one BottomSheetDialog. Kind 0 closes the
 * activity, and any other kind opens LoginActivity.
 */
public final class DialogDismissClickListener2 implements View.OnClickListener {
    public final byte kind;
    public final ReportBaseActivity activity;
    public final BottomSheetDialog dialog;

    public DialogDismissClickListener2(ReportBaseActivity reportBaseActivity, BottomSheetDialog bottomSheetDialog, byte kind) {
        this.kind = kind;
        this.activity = reportBaseActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = ReportBaseActivity.FIRST_INDEX;
                // The sheet is dismissed before finish so it is not left attached to a finishing
                // activity.
                this.dialog.dismiss();
                this.activity.finish();
                return;
            default:
                int i2 = ReportBaseActivity.FIRST_INDEX;
                this.dialog.dismiss();
                // This branch does not finish the activity, so it stays below LoginActivity.
                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                return;
        }
    }
}
