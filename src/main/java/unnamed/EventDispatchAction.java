package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.vladsch.flexmark.formatter.Formatter;
import com.vladsch.flexmark.formatter.MergeContextConsumer;
import com.vladsch.flexmark.formatter.TranslationContext;
import com.vladsch.flexmark.util.ast.Document;
import com.vladsch.flexmark.util.data.MutableDataSet;

import java.util.List;

/**
 * One class serving three callback types; the meaning of context, data and extra depends on which
 * constructor built the instance.
 */
public final class EventDispatchAction implements ListenerSet.Event, MergeContextConsumer, Consumer {
    public final Object context;
    public final int eventId;
    public final Object data;
    public final Object extra;

    /**
     * Used for position discontinuity events: data and extra hold the old and new positions.
     */
    public EventDispatchAction(int eventId, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, AnalyticsListener.EventTime eventTime) {
        this.context = eventTime;
        this.eventId = eventId;
        this.data = oldPosition;
        this.extra = newPosition;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.context;
        LoadEventInfo loadEventInfo = (LoadEventInfo) this.data;
        MediaLoadData mediaLoadData = (MediaLoadData) this.extra;
        ((MediaSourceEventListener) obj).I(eventDispatcher.a, eventDispatcher.b, loadEventInfo, mediaLoadData, this.eventId);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        Player.PositionInfo positionInfo = (Player.PositionInfo) this.data;
        ((AnalyticsListener) obj).getClass();
        ((AnalyticsListener) obj).n(this.eventId, positionInfo, (Player.PositionInfo) this.extra, (AnalyticsListener.EventTime) this.context);
    }


    public EventDispatchAction(MediaSourceEventListener.EventDispatcher eventDispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int eventId) {
        this.context = eventDispatcher;
        this.data = loadEventInfo;
        this.extra = mediaLoadData;
        this.eventId = eventId;
    }

    /**
     * Used for formatter merges; extra holds the lists that are passed on with each document.
     */
    public EventDispatchAction(Formatter formatter, MutableDataSet mutableDataSet, int eventId, List[] lists) {
        this.context = formatter;
        this.data = mutableDataSet;
        this.eventId = eventId;
        this.extra = lists;
    }

    @Override // com.vladsch.flexmark.formatter.MergeContextConsumer
    public final void accept(TranslationContext translationContext, Document document, int index) {
        Formatter formatter = (Formatter) this.context;
        MutableDataSet mutableDataSet = (MutableDataSet) this.data;
        List[] lists = (List[]) this.extra;
        Formatter.a(formatter, mutableDataSet, this.eventId, lists, translationContext, document, index);
    }
}
