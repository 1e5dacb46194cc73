// Stands in for the Google Mobile Ads next-generation SDK (not served here): H5 games ads; no ad is shown here.
package com.google.android.libraries.ads.mobile.sdk.h5;

public interface OnH5AdsEventListener {
    void onH5AdsEvent(String event);
}
