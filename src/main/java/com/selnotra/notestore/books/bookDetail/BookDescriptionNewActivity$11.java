/*
 * Handles the native ad load result and moves both outcomes onto the UI thread before any view is
 * touched.
 */
package com.selnotra.notestore.books.bookDetail;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

/**
 * Result of the detail screen's native ad load: a loaded ad is shown on the main thread; a failed
 * load hides the slot and retries a few times (AdRefreshRunnable).
 */
class BookDescriptionNewActivity$11 implements NativeAdLoaderCallback {
    public final BookDescriptionNewActivity activity;

    public BookDescriptionNewActivity$11(BookDescriptionNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The loaded ad is handed straight to the runnable; this callback keeps no reference to
        // it.
        activity.runOnUiThread(new AdAndUserInfoRunnable(this, nativeAd, (byte) 1));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Kind 0 of AdRefreshRunnable carries the failure handling; this callback does no counting
        // of its own.
        activity.runOnUiThread(new AdRefreshRunnable(this, (byte) 0));
    }
}
