// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): native ad loading; every load fails through the callback.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.internal.AdsStandIn;

public final class NativeAdLoader {
    private NativeAdLoader() {}

    /**
     * Every load here ends in onAdFailedToLoad; the SDK would request a native ad.
     */
    public static void load(NativeAdRequest adRequest, NativeAdLoaderCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(AdsStandIn.noFill()));
    }
}
