/*
 * Runs one of two steps of the reading hand-off screen's native ad, chosen by kind. Kind 4 takes
 * the activity as target and checks that no load is running, no ad is kept, the screen is resumed
 * and alive, and the plan was not bought. It then sets loadingAd, shows the progress view and
 * starts NativeAdLoader with a ReadingHandoffActivity$1 callback. Any other kind takes that
 * callback as target and ends a load: loadingAd is cleared, and the ad area is cleared while the
 * screen still lives.
 */
package com.selnotra.notestore;

import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;

import java.util.Arrays;

/**
 * The reading hand-off screen's native ad: 4 loads it (the screen's delayed ad task), 5 ends a
 * load that failed (posted by the loader callback).
 */
final class ActivityActionRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    ActivityActionRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            ReadingHandoffActivity activity = (ReadingHandoffActivity) target;
            // Each guard stops a load that is not wanted or would be a second one: a load already
            // in flight, an ad already kept, a screen in the background or closing, or a buyer of
            // the plan.
            if (activity.loadingAd || activity.nativeAd != null || !activity.resumed
                    || activity.isFinishing() || activity.isDestroyed() || activity.hasBookboardPurchase()) {
                return;
            }
            activity.loadingAd = true;
            if (activity.progressView != null) {
                activity.progressView.setVisibility(View.VISIBLE);
            }
            NativeAdRequest request = new NativeAdRequest.Builder("YOUR_NATIVE_AD_UNIT_ID",
                    Arrays.asList(NativeAd.NativeAdType.NATIVE)).build();
            // If load throws, the flag has to be reset here. Otherwise every later kind-4 run
            // would stop at the loadingAd check.
            try {
                NativeAdLoader.load(request, new ReadingHandoffActivity$1(activity));
            } catch (Exception e) {
                activity.loadingAd = false;
                activity.clearAd();
            }
            return;
        }
        // Any kind other than 4 comes here. The target must then be the loader callback, or the
        // cast throws.
        ReadingHandoffActivity activity = ((ReadingHandoffActivity$1) target).activity;
        activity.loadingAd = false;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.clearAd();
        }
    }
}
