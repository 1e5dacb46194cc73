// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): a native ad; never handed out, since no load succeeds.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.VideoController;

public interface NativeAd extends Ad {
    enum NativeAdType { NATIVE, CUSTOM_NATIVE }

    String getHeadline();

    String getBody();

    String getCallToAction();

    Image getIcon();

    String getPrice();

    String getStore();

    Double getStarRating();

    String getAdvertiser();

    MediaContent getMediaContent();

    interface Image {
        Drawable getDrawable();
    }

    interface MediaContent {
        VideoController getVideoController();

        boolean getHasVideoContent();
    }
}
