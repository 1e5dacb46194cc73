package unnamed;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.audio.ListenHub;

/**
 * Refreshes the player UI on audio hub changes, but never for an activity that is finishing or
 * destroyed.
 */
public final class DashboardPlaybackListener implements ListenHub.Listener {
    public final DashboardActivity activity;

    public DashboardPlaybackListener(DashboardActivity dashboardActivity) {
        this.activity = dashboardActivity;
    }

    @Override // com.selnotra.notestore.audio.ListenHub.Listener
    public final void onChanged() {
        boolean isFinishing;
        boolean isDestroyed;
        boolean z = DashboardActivity.refreshPending;
        DashboardActivity dashboardActivity = this.activity;
        isFinishing = dashboardActivity.isFinishing();
        if (isFinishing) {
            return;
        }
        isDestroyed = dashboardActivity.isDestroyed();
        if (isDestroyed) {
            return;
        }
        dashboardActivity.updatePlayerUi();
    }
}
