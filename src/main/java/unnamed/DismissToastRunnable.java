package unnamed;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Dismisses the dialog and shows a confirmation toast. The two types differ only in the message
 * shown.
 */
public final class DismissToastRunnable implements Runnable {
    public final byte type;
    public final AppCompatActivity activity;
    public final BottomSheetDialog dialog;

    public DismissToastRunnable(AppCompatActivity appCompatActivity, BottomSheetDialog bottomSheetDialog, byte b) {
        this.type = b;
        this.activity = appCompatActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Nothing happens once the activity is finishing, which avoids dismissing the
                // dialog or toasting against a closing window.
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                    Toast.makeText(activity, LocaleHelper.getString(2131955144), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                    Toast.makeText(activity, LocaleHelper.getString(2131955381), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
