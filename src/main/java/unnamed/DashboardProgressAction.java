/*
 * Passes a progress value to the dashboard's update banner.
 */
package unnamed;

import com.selnotra.notestore.DashboardActivity;

/** Shows how far the update download has come (kind 1) on the dashboard's update banner. */
public final class DashboardProgressAction implements Runnable {
    public final DashboardActivity activity;
    public final int progress;
    public final byte kind;

    public DashboardProgressAction(DashboardActivity activity, int progress, byte kind) {
        this.activity = activity;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A closing activity's banner is not touched, and this progress value is dropped, not kept
        // for later.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.showUpdateBanner(progress);
    }
}
