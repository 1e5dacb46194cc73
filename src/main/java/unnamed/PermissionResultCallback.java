/*
 * Runnable that moves onboarding on to StartWithBookActivity.
 */
package unnamed;

import android.content.Intent;

import com.selnotra.notestore.onboarding.StartWithBookActivity;
import com.selnotra.notestore.utils.SwipeActivity;

/** After the permission answer, onboarding goes on to the reading pick, as without the dialog. */
public final class PermissionResultCallback implements Runnable {
    public final SwipeActivity activity;

    public PermissionResultCallback(SwipeActivity swipeActivity) {
        this.activity = swipeActivity;
    }

    @Override
    public final void run() {
        this.activity.startActivity(new Intent(this.activity, StartWithBookActivity.class));
        // Finishing the current screen takes it off the back stack, so Back does not return to the
        // permission step.
        this.activity.finish();
    }
}
