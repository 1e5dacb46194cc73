package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class MediaLoadEventConsumer implements Consumer {
    public final byte kind;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public MediaLoadEventConsumer(MediaSourceEventListener.EventDispatcher eventDispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, byte kind) {
        this.kind = kind;
        this.eventDispatcher = eventDispatcher;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    /**
     * Sends a load event to each listener with the dispatcher's fields a and b plus the captured
     * load info and data.
     */
    @Override
    public final void accept(Object obj) {
        byte kind = this.kind;
        MediaLoadData mediaLoadData = this.mediaLoadData;
        LoadEventInfo loadEventInfo = this.loadEventInfo;
        MediaSourceEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
        MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) obj;
        // Kind 0 calls e0 and any other kind calls V; both get the same arguments.
        switch (kind) {
            case 0:
                mediaSourceEventListener.e0(eventDispatcher.a, eventDispatcher.b, loadEventInfo, mediaLoadData);
                break;
            default:
                mediaSourceEventListener.V(eventDispatcher.a, eventDispatcher.b, loadEventInfo, mediaLoadData);
                break;
        }
    }
}
