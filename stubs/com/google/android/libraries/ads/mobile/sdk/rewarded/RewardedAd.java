// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): RewardedAd; a load always fails through the callback, so no instance is ever handed out.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.internal.AdsStandIn;

public final class RewardedAd implements Ad {
    private RewardedAdEventCallback adEventCallback;

    private RewardedAd() {}

    public static void load(AdRequest adRequest, AdLoadCallback<RewardedAd> adLoadCallback) {
        AdsStandIn.failLoad(adLoadCallback);
    }

    public void setAdEventCallback(RewardedAdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    public RewardedAdEventCallback getAdEventCallback() {
        return adEventCallback;
    }

    /**
     * This stub never displays anything and only reports a show failure to the event callback; the
     * SDK would show the ad full screen.
     */
    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        reportShowFailure();
    }

    private void reportShowFailure() {
        if (adEventCallback != null) {
            adEventCallback.onAdFailedToShowFullScreenContent(
                    new FullScreenContentError(0, AdsStandIn.NO_FILL));
        }
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return null;
    }

    @Override
    public void destroy() {}
}
