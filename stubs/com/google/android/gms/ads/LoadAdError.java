// Stands in for the Google Mobile Ads SDK, legacy API (com.google.android.gms.ads): the error a failed load reports; every load here ends with it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /**
     * Every load in this stub ends with this error, whereas the SDK builds its LoadAdError from
     * the actual failed response.
     */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad: this build has no ad network.");
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
