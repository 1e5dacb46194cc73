package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Delivers one captured float with its event time to each analytics listener through w; the values
 * are fixed when the event is built.
 */
public final class PlaybackSpeedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final float value;

    public PlaybackSpeedEvent(AnalyticsListener.EventTime eventTime, float f) {
        this.eventTime = eventTime;
        this.value = f;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).w(this.eventTime, this.value);
    }
}
