package unnamed;

import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.AdPreloadHub;

import java.util.concurrent.ExecutorService;

/**
 * Runs one of several activity tasks chosen by taskId; any id other than 1 or 2 handles the
 * pending URI.
 */
public final class ActivityTaskRunnable implements Runnable {
    public final byte taskId;
    public final MyPurchasedBookNewActivity activity;

    public ActivityTaskRunnable(MyPurchasedBookNewActivity myPurchasedBookNewActivity, byte taskId) {
        this.taskId = taskId;
        this.activity = myPurchasedBookNewActivity;
    }

    @Override
    public final void run() {
        MyPurchasedBookNewActivity activity = this.activity;
        switch (this.taskId) {
            case 1: {
                ExecutorService executorService = MyPurchasedBookNewActivity.executor;
                // Skips the work once the activity is finishing or destroyed, since touching views
                // then is unsafe, and also when the pref is enabled.
                if (!activity.isFinishing() && !activity.isDestroyed() && !activity.isBookBoardPrefEnabled()) {
                    activity.setupTabsSafely();
                    // The preloader starts only after the tabs are set up.
                    AdPreloadHub.ensurePreloaderStarted(activity);
                    return;
                }
                return;
            }
            case 2:
                activity.updateStorageUsage();
                return;
            default: {
                ExecutorService executorService = MyPurchasedBookNewActivity.executor;
                activity.handlePendingUri();
                return;
            }
        }
    }
}
