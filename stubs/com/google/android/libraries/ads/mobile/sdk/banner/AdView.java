// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): the banner view; it stays empty and reports each load as failed.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.internal.AdsStandIn;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(BannerAdRequest adRequest, AdLoadCallback<BannerAd> adLoadCallback) {
        // This stub never requests an ad and only reports a failed load, while the SDK loads and
        // shows a banner.
        AdsStandIn.failLoad(adLoadCallback);
    }

    public BannerAd getAd() {
        return null;
    }

    public void destroy() {
        removeAllViews();
    }
}
