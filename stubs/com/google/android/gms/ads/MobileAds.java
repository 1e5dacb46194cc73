// Stands in for the Google Mobile Ads SDK, legacy API (com.google.android.gms.ads): initialization; it always completes, no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Completion comes on the next main-loop turn with no adapters started, while the SDK
            // starts its mediation adapters before it reports.
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onInitializationComplete(new InitializationStatus()));
        }
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static String getVersion() {
        return "0.0.0-stand-in";
    }
}
