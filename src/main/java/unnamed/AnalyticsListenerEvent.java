package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Dispatches a format event to an analytics listener; the kind byte chooses which of two listener
 * methods is called.
 */
public final class AnalyticsListenerEvent implements ListenerSet.Event {
    public final byte kind;
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;

    /**
     * The reuse evaluation is accepted but not stored or passed on.
     */
    public AnalyticsListenerEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, byte kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.format = format;
    }

    @Override // androidx.media3.common.util.ListenerSet$Event
    public final void invoke(Object listener) {
        if(this.kind != 0) {
            ((AnalyticsListener)listener).i(this.eventTime, this.format);
            return;
        }
        ((AnalyticsListener)listener).m(this.eventTime, this.format);
    }
}
