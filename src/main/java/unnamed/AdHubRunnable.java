/*
 * Switches on the kind and casts target and value to what each step needs; kind 2 and any unknown
 * kind take the default branch.
 */
package unnamed;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader;
import com.selnotra.notestore.utils.AdPreloadHub;

/**
 * AdPreloadHub's main-thread steps. Kind 0: run the given work while the activity is alive; kind
 * 1: start the interstitial preloader for the given unit id; kind 2: the rewarded interstitial's
 * preload had its wait, load it now.
 */
public final class AdHubRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final byte kind;

    public AdHubRunnable(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // When the activity is no longer alive, the work is dropped rather than deferred.
                if (AdPreloadHub.isActivityAlive((Activity) target)) {
                    ((Runnable) value).run();
                }
                return;
            case 1:
                // A lambda adapts InterstitialAdPreloader.start to the shape startPreloader takes;
                // the target is not read in this branch.
                AdPreloadHub.startPreloader((unitId, config, callback) -> InterstitialAdPreloader.start(unitId, config, callback),
                        (String) value);
                return;
            default:
                // Passes true, as AdRetryRunnable's loads do after their wait.
                AdPreloadHub.loadAndShowRewardedInterstitial((Activity) target, (AdPreloadHub.RewardDone) value, true);
        }
    }
}
