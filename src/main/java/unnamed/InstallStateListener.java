package unnamed;

import com.selnotra.notestore.DashboardActivity;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final DashboardActivity activity;

    public InstallStateListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState obj) {
        DashboardActivity activity = this.activity;
        InstallState state = (InstallState) obj;
        boolean updateAvailable = DashboardActivity.refreshPending;
        try {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                int status = state.installStatus();
                // 11: downloaded
                if (status == 11) {
                    activity.runOnUiThread(new DashboardTask(activity, (byte) 12));
                    return;
                }
                // 2: downloading
                if (status == 2) {
                    long downloaded = state.bytesDownloaded();
                    long total = state.totalBytesToDownload();
                    int progress;
                    // Example: 30 of 120 bytes gives 25 percent. With an unknown total the last
                    // value is reused, never below 0.
                    if (total > 0L) {
                        progress = (int) (downloaded * 100L / total);
                    } else {
                        progress = Math.max(0, activity.downloadProgress);
                    }
                    // Percent updates are posted only when the value changes; an unknown total is
                    // always posted.
                    if (total <= 0L || progress != activity.downloadProgress) {
                        activity.downloadProgress = progress;
                        activity.runOnUiThread(new DashboardProgressAction(activity, progress, (byte) 1));
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
