// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): the error a failed load reports.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }

    public static final class ErrorCode {
        public static final int INTERNAL_ERROR = 0;
        public static final int NO_FILL = 3;

        private ErrorCode() {}
    }
}
