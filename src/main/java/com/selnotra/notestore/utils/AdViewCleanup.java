/*
 * Detaches a banner AdView from whatever ViewGroup holds it and can also destroy it; a null view
 * is ignored.
 */
package com.selnotra.notestore.utils;

import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/** Takes a banner out of its parent and frees it when its screen goes away. */
public final class AdViewCleanup {

    private AdViewCleanup() {
    }

    public static void release(AdView adView, boolean destroy) {
        if (adView == null) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Passing false only detaches the view and keeps the ad alive.
        if (destroy) {
            adView.destroy();
        }
    }
}
