package com.selnotra.notestore.utils;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdPreloader;

/** AdPreloadHub starter for RewardedInterstitialAdPreloader. */
public final class RewardedInterstitialStarter implements AdPreloadHub.Starter {
    /**
     * Hands the start request to RewardedInterstitialAdPreloader unchanged and returns its result.
     */
    @Override
    public boolean start(
            String adUnitId,
            PreloadConfiguration config,
            PreloadCallback cb) {
        return RewardedInterstitialAdPreloader.start(adUnitId, config, cb);
    }
}
