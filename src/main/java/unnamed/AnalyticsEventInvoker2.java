package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Passes one int and one long to each analytics listener along with the event time. The fourth
 * constructor argument is not kept.
 */
public final class AnalyticsEventInvoker2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int intValue;
    public final long longValue;

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, int i, long j, long j2) {
        this.eventTime = eventTime;
        this.intValue = i;
        this.longValue = j;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        int i = this.intValue;
        long j = this.longValue;
        analyticsListener.J(i, j, this.eventTime);
    }
}
