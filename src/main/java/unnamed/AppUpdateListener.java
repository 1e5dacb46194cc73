package unnamed;

import android.widget.Toast;

import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.AboutAppActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

/**
 * Handles the Play in-app update check from the About screen; a failed check falls back to the
 * store listing.
 */
public final class AppUpdateListener implements OnSuccessListener, OnFailureListener {
    public final AboutAppActivity activity;

    public AppUpdateListener(AboutAppActivity aboutAppActivity) {
        this.activity = aboutAppActivity;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        int i = AboutAppActivity.DEFAULT_VALUE;
        AboutAppActivity aboutAppActivity = this.activity;
        // Results that arrive after the activity is closing are ignored so no toast or flow starts
        // on a dead screen.
        if (aboutAppActivity.isFinishing() || aboutAppActivity.isDestroyed()) {
            return;
        }
        aboutAppActivity.openStoreListing();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        int i = AboutAppActivity.DEFAULT_VALUE;
        AboutAppActivity aboutAppActivity = this.activity;
        if (aboutAppActivity.isFinishing() || aboutAppActivity.isDestroyed()) {
            return;
        }
        int i2 = appUpdateInfo.updateAvailability();
        // The flow starts when status 2 allows the chosen update type, or for status 3; status 2
        // without that type does nothing, and any other status shows a no-update toast.
        if (i2 != 2 || !appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(1).build())) {
            if (i2 != 3) {
                if (i2 != 2) {
                    Toast.makeText(aboutAppActivity, LocaleHelper.getString(R.string.no_update_available), 0).show();
                    return;
                }
                return;
            }
        }
        try {
            // 500 is the request code passed to the update flow; if the flow cannot start, the
            // store listing opens.
            aboutAppActivity.updateManager.startUpdateFlowForResult(appUpdateInfo, 1, aboutAppActivity, 500);
        } catch (Exception unused) {
            aboutAppActivity.openStoreListing();
        }
    }
}
