package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;

/**
 * Sends an audio track config event to each listener. Kind 0 calls C and any other kind calls G,
 * with the same event time.
 */
public final class AudioConfigEvent implements ListenerSet.Event {
    public final byte kind;
    public final AnalyticsListener.EventTime eventTime;
    public final AudioSink.AudioTrackConfig audioConfig;

    public AudioConfigEvent(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig, byte kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.audioConfig = audioTrackConfig;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        byte kind = this.kind;
        AudioSink.AudioTrackConfig audioTrackConfig = this.audioConfig;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (kind) {
            case 0:
                analyticsListener.C(eventTime, audioTrackConfig);
                return;
            default:
                analyticsListener.G(eventTime, audioTrackConfig);
                return;
        }
    }
}
