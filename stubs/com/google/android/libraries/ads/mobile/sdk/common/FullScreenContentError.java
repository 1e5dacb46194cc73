// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): the error a failed full-screen show reports.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class FullScreenContentError extends AdError {
    public FullScreenContentError(int code, String message) {
        super(code, message);
    }
}
