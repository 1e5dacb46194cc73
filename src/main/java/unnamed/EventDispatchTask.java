package unnamed;

/**
 * Forwards a decoder-initialized event to either the audio or the video listener, by id.
 */
public final class EventDispatchTask implements Runnable {
    public final byte id;
    public final long initializationDuration;
    public final long initializedTimestamp;
    public final java.lang.Object dispatcher;
    public final java.lang.String eventName;

    /**
     * The constructor takes the timestamp before the duration, in the same order the listener
     * calls receive them.
     */
    public EventDispatchTask(java.lang.Object obj, java.lang.String str, long j, long j2, byte b) {
        this.id = b;
        this.dispatcher = obj;
        this.eventName = str;
        this.initializedTimestamp = j;
        this.initializationDuration = j2;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
                // Id 0 needs an audio EventDispatcher and any other id a video one; a mismatch
                // throws ClassCastException.
                androidx.media3.exoplayer.audio.AudioRendererEventListener audiorenderereventlistener = ((androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) this.dispatcher).listener;
                java.lang.String utilValue = androidx.media3.common.util.Util.a;
                audiorenderereventlistener.onAudioDecoderInitialized(this.eventName, this.initializedTimestamp, this.initializationDuration);
                break;
            default:
                androidx.media3.exoplayer.video.VideoRendererEventListener videorenderereventlistener = ((androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher) this.dispatcher).listener;
                java.lang.String utilValue2 = androidx.media3.common.util.Util.a;
                videorenderereventlistener.onVideoDecoderInitialized(this.eventName, this.initializedTimestamp, this.initializationDuration);
                break;
        }
    }
}
