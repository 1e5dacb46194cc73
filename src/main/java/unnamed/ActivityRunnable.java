/*
 * Casts the target to an Activity and, after a liveness check, branches on kind: 1 goes to
 * ReadingHandoffActivity, and every other kind is treated as a BaseActivity.
 */
package unnamed;

import android.app.Activity;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.ReadingHandoffActivity;
import com.selnotra.notestore.utils.AdPreloadHub;

/**
 * What a screen does once the ads SDK has started (AdapterInitDispatcher posts it to the main
 * thread): 1, the reading hand-off screen may now load its native ad; 16 and 17, the book lists
 * (ViewBookActivity, ViewBookActivityHome) load their banner and start the ad preloader. Nothing
 * happens once the screen is closing.
 */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public ActivityRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) target;
        // Checked first, so a screen that closed while the SDK was starting gets no late ad work.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (kind == 1) {
            ReadingHandoffActivity handoff = (ReadingHandoffActivity) activity;
            handoff.adAllowed = true;
            handoff.scheduleAdLoad();
            return;
        }
        // Any kind other than 1 lands here, so the target must be a BaseActivity or the cast
        // throws; setupAds runs before the preloader starts.
        BaseActivity screen = (BaseActivity) activity;
        screen.setupAds();
        AdPreloadHub.ensurePreloaderStarted(screen);
    }
}
