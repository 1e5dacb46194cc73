/*
 * Runs one of three pieces of posted work, chosen by kind, and casts target and value to what that
 * kind needs. Kind 1 takes a DashboardActivity and the view to point at, and starts a one-step
 * TapTargetSequence whose end is reported to a TapTargetListener. Kind 2 takes the
 * ReadingHandoffActivity$1 loader callback and the loaded NativeAd. It clears the loading flag,
 * then either keeps and shows the ad or destroys it. Every other kind takes a SettingActivity and
 * a folder Uri and calls FolderScanHelper.scanFolder, which reports back to a
 * SettingActivityScanCallback.
 */
package com.selnotra.notestore;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.selnotra.notestore.utils.FolderScanHelper;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Work posted for a screen. Kind 1: the dashboard's first-launch tour on the bottom bar; kind 2:
 * a native ad that loaded for the reading hand-off screen is kept and shown; kind 3: the settings
 * folder scan (run on the settings executor).
 */
final class ActivityUpdateRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final byte kind;

    ActivityUpdateRunnable(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                DashboardActivity activity = (DashboardActivity) target;
                // The tour runs later than it was posted, so the screen may have closed in the
                // meantime. A target is never built on a finishing or destroyed activity.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // cancelable lets a tap outside the circle end the tour. transparentTarget keeps
                // the bottom-bar item visible through the highlight.
                TapTarget menuTarget = TapTarget.forView((View) value,
                                LocaleHelper.getString(R.string.dashboard_tour_title),
                                LocaleHelper.getString(R.string.dashboard_tour_desc))
                        .cancelable(true)
                        .transparentTarget(true);
                new TapTargetSequence(activity)
                        .targets(menuTarget)
                        .listener(new TapTargetListener(activity))
                        .start();
                return;
            }
            case 2: {
                ReadingHandoffActivity activity = ((ReadingHandoffActivity$1) target).activity;
                NativeAd ad = (NativeAd) value;
                // Cleared before the checks, so a new load can start even when this ad is dropped.
                activity.loadingAd = false;
                // A screen that is closing, or already has an ad, does not keep this one.
                if (activity.isFinishing() || activity.isDestroyed() || activity.nativeAd != null) {
                    // Every path that does not keep the ad destroys it, so a loaded ad is never
                    // left without an owner.
                    ad.destroy();
                    return;
                }
                // While nativeAd is set, both the kind-4 load and this branch refuse another ad.
                activity.nativeAd = ad;
                if (activity.progressView != null) {
                    activity.progressView.setVisibility(View.GONE);
                }
                // Without the container the ad is still kept and the spinner still hidden, but
                // nothing is added to the screen.
                FrameLayout container = activity.findViewById(R.id.container);
                if (container != null) {
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.native_ad_reading_handoff, (ViewGroup) container, false);
                    ReadingHandoffActivity.populateNativeAdView(ad, adView);
                    // Whatever the container held before is removed, so only the ad view remains
                    // in it.
                    container.removeAllViews();
                    container.addView(adView);
                }
                return;
            }
            // The default case covers kind 3 and any other value.
            default: {
                SettingActivity activity = (SettingActivity) target;
                FolderScanHelper.scanFolder(activity, (Uri) value, new SettingActivityScanCallback(activity));
            }
        }
    }
}
