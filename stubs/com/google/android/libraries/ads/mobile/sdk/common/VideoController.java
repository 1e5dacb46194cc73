// Stands in for the Google Mobile Ads next-generation SDK (com.google.android.libraries.ads.mobile.sdk): video playback control of an ad.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class VideoController {
    /**
     * Empty in this stub, so nothing plays; the SDK controls the ad's video.
     */
    public void play() {}

    public void pause() {}

    public void mute(boolean mute) {}

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {}

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {}
    }
}
