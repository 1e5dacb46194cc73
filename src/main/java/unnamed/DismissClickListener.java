package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final byte kind;
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every kind dismisses the same dialog, so kind does not change behaviour here.
        final AppCompatDialog alertDialog = this.dialog;

        switch (this.kind) {
            case 0:
                alertDialog.dismiss();
                return;
            case 1:
                alertDialog.dismiss();
                return;
            case 2:
                alertDialog.dismiss();
                return;
            case 3:
                alertDialog.dismiss();
                return;
            default:
                alertDialog.dismiss();
        }
    }
}
