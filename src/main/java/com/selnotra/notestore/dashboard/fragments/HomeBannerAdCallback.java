package com.selnotra.notestore.dashboard.fragments;

import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * The home banner's load result: a loaded banner shows its container; a failed one hides it. The
 * SDK may answer off the main thread, so the views change on the container's queue.
 */
final class HomeBannerAdCallback implements AdLoadCallback<BannerAd> {
    public final HomeFragment fragment;
    public final View container;

    HomeBannerAdCallback(HomeFragment fragment, View container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onAdLoaded(BannerAd ad) {
        container.post(() -> {
            if (fragment.isAdded()) {
                container.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        container.post(() -> container.setVisibility(View.GONE));
    }
}
