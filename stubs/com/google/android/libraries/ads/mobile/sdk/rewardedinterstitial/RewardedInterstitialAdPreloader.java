// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): RewardedInterstitialAd preloader; a started preload fails through the callback, so no ad is ever available.
package com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration;
import com.google.android.libraries.ads.mobile.sdk.internal.AdsStandIn;

public final class RewardedInterstitialAdPreloader {
    private RewardedInterstitialAdPreloader() {}

    /**
     * Returns true but starts nothing in this stub; the SDK would begin preloading ads under this
     * id.
     */
    public static boolean start(String preloadId, PreloadConfiguration preloadConfiguration) {
        return true;
    }

    public static boolean start(String preloadId, PreloadConfiguration preloadConfiguration,
                                PreloadCallback preloadCallback) {
        AdsStandIn.failPreload(preloadId, preloadCallback);
        return true;
    }

    public static boolean isAdAvailable(String preloadId) {
        return false;
    }

    public static RewardedInterstitialAd pollAd(String preloadId) {
        return null;
    }

    public static boolean destroy(String preloadId) {
        return true;
    }

    public static void destroyAll() {}
}
