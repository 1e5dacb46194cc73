// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): information about an ad response.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class ResponseInfo {
    public String getResponseId() {
        return null;
    }
}
