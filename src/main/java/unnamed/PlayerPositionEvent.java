package unnamed;

public final class PlayerPositionEvent
    implements androidx.media3.common.util.ListenerSet.Event {
    public final long position;

    public final androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime;

    public PlayerPositionEvent(
            androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime,
            long position
    ) {
        this.eventTime = eventTime;
        this.position = position;
    }

    @Override
    public final void invoke(Object listener) {
        long position = this.position;
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).z(eventTime, position);
    }
}
