package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.dashboard.PrivacyActivity;
import com.selnotra.notestore.utils.PermissionUtilsNew;
import com.selnotra.notestore.utils.SwipeActivity;

/**
 * Kind 0 opens the privacy page and then dismisses the dialog; any other kind dismisses first and
 * then asks for the permissions in PermissionUtilsNew.
 */
public final class DialogClickListener2 implements View.OnClickListener {
    public final byte kind;
    public final SwipeActivity activity;
    public final AlertDialog dialog;

    public DialogClickListener2(SwipeActivity swipeActivity, AlertDialog alertDialog, byte kind) {
        this.kind = kind;
        this.activity = swipeActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = SwipeActivity.requestCode;
                SwipeActivity swipeActivity = this.activity;
                Intent intent = new Intent(swipeActivity, PrivacyActivity.class);
                intent.putExtra("data", "https://app.example/privacy");
                // The activity is started before the dialog is dismissed, so the dialog is still
                // showing while the new screen launches.
                swipeActivity.startActivity(intent);
                this.dialog.dismiss();
                return;
            default:
                int i2 = SwipeActivity.requestCode;
                AlertDialog alertDialog = this.dialog;
                SwipeActivity swipeActivity2 = this.activity;
                // Dismissing before the request keeps this dialog from sitting over the system
                // permission prompt.
                alertDialog.dismiss();
                swipeActivity2.requestAppPermissions(PermissionUtilsNew.permissions, new PermissionResultCallback(swipeActivity2));
                return;
        }
    }
}
