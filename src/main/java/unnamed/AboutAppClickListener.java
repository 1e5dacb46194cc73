/*
 * Handles clicks on the about screen's rows: each row gets its own instance, and kind chooses the
 * action. Every branch works through the AboutAppActivity the listener was built with. It starts a
 * settings or feedback screen, queries the activity's updateManager, or calls its
 * openStoreListing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.AboutAppActivity;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * The rows of the about screen: 0 the app's notification settings, 1 contact (the feedback
 * screen), 2 look for an update (AppUpdateListener: the in-app update flow), 3 the version row (the
 * store listing).
 */
public final class AboutAppClickListener implements View.OnClickListener {
    public final AboutAppActivity activity;
    public final byte kind;

    public AboutAppClickListener(AboutAppActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AboutAppActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                }
                return;
            }
            case 1:
                // The feedback screen is named by a class-name string, not a class reference.
                activity.startActivity(new Intent().setClassName(activity, "com.selnotra.notestore.dashboard.FeedbackActivity"));
                return;
            case 2: {
                AppUpdateListener listener = new AppUpdateListener(activity);
                // One listener receives both the success and the failure of the update-info query.
                activity.updateManager.getAppUpdateInfo()
                        .addOnSuccessListener(listener)
                        .addOnFailureListener(listener);
                return;
            }
            // Every kind other than 0, 1 and 2 opens the store listing.
            default:
                activity.openStoreListing();
        }
    }
}
