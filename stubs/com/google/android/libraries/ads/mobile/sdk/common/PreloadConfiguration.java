// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): preloader settings (request and buffer size).
package com.google.android.libraries.ads.mobile.sdk.common;

public final class PreloadConfiguration {
    private final AdRequest request;
    private final Integer bufferSize;

    public PreloadConfiguration(AdRequest request, Integer bufferSize) {
        this.request = request;
        this.bufferSize = bufferSize;
    }

    public PreloadConfiguration(AdRequest request) {
        this(request, null);
    }

    public AdRequest getRequest() {
        return request;
    }

    public Integer getBufferSize() {
        return bufferSize;
    }
}
