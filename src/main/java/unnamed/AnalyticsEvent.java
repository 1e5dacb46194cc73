package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Delivers one of six AnalyticsListener callbacks for the stored EventTime, chosen by type.
 */
public final class AnalyticsEvent implements ListenerSet.Event {
    public final byte type;
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, byte b) {
        this.type = b;
        this.eventTime = eventTime;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                ((AnalyticsListener) obj).l(this.eventTime);
                return;
            case 1:
                ((AnalyticsListener) obj).c(this.eventTime);
                return;
            case 2:
                ((AnalyticsListener) obj).k(this.eventTime);
                return;
            case 3:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                // getClass() here only forces a NullPointerException when the listener is null.
                analyticsListener.getClass();
                analyticsListener.T(this.eventTime);
                return;
            case 4:
                ((AnalyticsListener) obj).M(this.eventTime);
                return;
            default:
                ((AnalyticsListener) obj).N(this.eventTime);
                return;
        }
    }

    /**
     * The extra argument is ignored.
     */
    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, Object obj, byte b) {
        this.type = b;
        this.eventTime = eventTime;
    }
}
