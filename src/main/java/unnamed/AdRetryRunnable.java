/*
 * One class carries four AdPreloadHub steps. Because the meaning of callback and value changes
 * with the kind, each branch casts them to its own types, and a wrong pairing throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;
import com.selnotra.notestore.utils.AdPreloadHub;

/**
 * AdPreloadHub's steps on an activity. Kind 0: the rewarded ad's preload had its wait, load it now
 * (value = unit id); kind 1: the same for the interstitial (callback = on load error, value = on
 * closed); kind 2: show a loaded rewarded ad; kind 3: show a loaded rewarded interstitial.
 */
public final class AdRetryRunnable implements Runnable {
    public final Activity activity;
    public final Object callback;
    public final Object value;
    public final byte kind;

    public AdRetryRunnable(Activity activity, Object callback, Object value, byte kind) {
        this.activity = activity;
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The retry does not wait again for a fresh preload.
                AdPreloadHub.loadAndShowRewarded(activity, (String) value, (AdPreloadHub.RewardDone) callback, true);
                return;
            case 1:
                // The argument order swaps here: value (on closed) goes before callback (on load
                // error) in the call.
                AdPreloadHub.loadAndShowInterstitial(activity, (Runnable) value, (Runnable) callback, true);
                return;
            case 2:
                // The ad object travels in value and the reward callback in callback, unlike kind
                // 0, where value is the unit id.
                AdPreloadHub.showRewarded(activity, (RewardedAd) value, (AdPreloadHub.RewardDone) callback);
                return;
            default:
                // Kind 3 and any other kind end here, so an unknown kind tries to show a rewarded
                // interstitial.
                AdPreloadHub.showRewardedInterstitial(activity, (RewardedInterstitialAd) value, (AdPreloadHub.RewardDone) callback);
        }
    }
}
