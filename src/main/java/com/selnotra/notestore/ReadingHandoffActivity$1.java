package com.selnotra.notestore;

import androidx.annotation.NonNull;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

import java.util.Objects;

class ReadingHandoffActivity$1 implements NativeAdLoaderCallback {
    public final ReadingHandoffActivity activity;

    public ReadingHandoffActivity$1(ReadingHandoffActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        ActivityActionRunnable actionRunnable = new ActivityActionRunnable(this, (byte) 5);
        // SDK callbacks may arrive off the main thread; UI work is posted to it.
        activity.runOnUiThread(actionRunnable);
        Objects.toString(loadAdError.getCode());
    }

    @Override
    public final void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // The ad passes to the activity on the UI thread, where it is stored and shown.
        ActivityUpdateRunnable actionRunnable = new ActivityUpdateRunnable(this
                , nativeAd
                , (byte) 2);
        activity.runOnUiThread(actionRunnable);
    }
}
