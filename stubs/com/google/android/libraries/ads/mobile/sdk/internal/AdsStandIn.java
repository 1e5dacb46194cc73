// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): shared failure answers: no ad ever loads.
package com.google.android.libraries.ads.mobile.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;

public final class AdsStandIn {
    private AdsStandIn() {}

    public static final String NO_FILL = "No ad: this build has no ad network.";

    public static LoadAdError noFill() {
        return new LoadAdError(LoadAdError.ErrorCode.NO_FILL, NO_FILL);
    }

    /** Answers a load through the caller's failure callback, on the main thread. */
    public static <T> void failLoad(AdLoadCallback<T> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(noFill()));
    }

    public static void failPreload(String adUnitId, PreloadCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToPreload(adUnitId, noFill()));
    }
}
