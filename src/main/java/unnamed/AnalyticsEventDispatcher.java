package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsEventDispatcher implements ListenerSet.Event {
    public final byte kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int value;

    /**
     * Fixed to kind 0. The long argument is not stored.
     */
    public AnalyticsEventDispatcher(int i, long j, AnalyticsListener.EventTime eventTime) {
        this.kind = 0;
        this.eventTime = eventTime;
        this.value = i;
    }

    /**
     * Fixed to kind 3. The media item is not stored.
     */
    public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int i) {
        this.kind = 3;
        this.eventTime = eventTime;
        this.value = i;
    }

    /**
     * The byte given chooses the listener callback. Values above 6 reach the default branch.
     */
    public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, int i, byte b) {
        this.kind = b;
        this.eventTime = eventTime;
        this.value = i;
    }

    @Override
    public final void invoke(Object obj) {
        byte kind = this.kind;
        final int value = this.value;
        final AnalyticsListener.EventTime eventTime = this.eventTime;
        final AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Each kind forwards the same event time and int value to a different listener method.
        // Changing a kind's number changes which callback listeners receive.
        switch (kind) {
            case 0:
                analyticsListener.K(eventTime, value);
                break;
            case 1:
                analyticsListener.v(eventTime, value);
                break;
            case 2:
                analyticsListener.q(eventTime, value);
                break;
            case 3:
                analyticsListener.s(eventTime, value);
                break;
            case 4:
                analyticsListener.I(eventTime, value);
                break;
            case 5:
                analyticsListener.y(eventTime, value);
                break;
            case 6:
                analyticsListener.B(eventTime, value);
                break;
            default:
                analyticsListener.P(eventTime, value);
                break;
        }
    }
}
