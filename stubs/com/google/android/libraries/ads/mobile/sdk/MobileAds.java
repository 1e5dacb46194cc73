// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): initialization entry point; initializing always succeeds, no ad network is reached.
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {}

    public static void initialize(Context context, InitializationConfig config,
                                  OnAdapterInitializationCompleteListener listener) {
        // Marks itself initialized at once and ignores config, while the SDK initializes in the
        // background.
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onAdapterInitializationComplete(new InitializationStatus()));
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getVersion() {
        return "0.0.0-stand-in";
    }
}
