// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): events of a full-screen ad.
package com.google.android.libraries.ads.mobile.sdk.common;

public interface FullScreenContentCallback {
    default void onAdShowedFullScreenContent() {}

    default void onAdDismissedFullScreenContent() {}

    default void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {}

    default void onAdImpression() {}

    default void onAdClicked() {}
}
