package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * One event object per listener callback; the mode byte picks which of four AnalyticsListener
 * methods receives the event time and name.
 */
public final class AnalyticsEventInvoker implements ListenerSet.Event {
    // Selects which listener callback invoke() calls.
    public final byte mode;
    public final AnalyticsListener.EventTime eventTime;
    public final String name;

    /**
     * The two long arguments are accepted but not stored, so they never reach the listener.
     */
    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, String str, long j, long j2, byte b) {
        this.mode = b;
        this.eventTime = eventTime;
        this.name = str;
    }

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, String str, byte b) {
        this.mode = b;
        this.eventTime = eventTime;
        this.name = str;
    }

    public final void invoke(Object obj) {
        byte b = this.mode;
        String str = this.name;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (b) {
            case 0:
                analyticsListener.getClass();
                analyticsListener.U(eventTime, str);
                break;
            case 1:
                analyticsListener.H(eventTime, str);
                break;
            case 2:
                analyticsListener.getClass();
                analyticsListener.F(eventTime, str);
                break;
            // Modes 3 and above all call E, so adding a mode needs a new case before default.
            default:
                analyticsListener.E(eventTime, str);
                break;
        }
    }
}
