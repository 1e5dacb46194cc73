package unnamed;

import ads_mobile_sdk.na1;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;
import java.io.Serializable;

/**
 * Two roles share one set of fields; which constructor was used decides whether accept or
 * attachCompleter is valid to call.
 */
public final class MediaLoadCallbackAdapter implements Consumer, CallbackToFutureAdapter.Resolver {
    public final Object owner;
    public final Object name;
    public final boolean flag;
    public final Object value;
    public final Serializable payload;

    /**
     * Fields used by attachCompleter.
     */
    public MediaLoadCallbackAdapter(na1 owner, String name, boolean flag, String value, byte[] payload) {
        this.owner = owner;
        this.name = name;
        this.flag = flag;
        this.value = value;
        this.payload = payload;
    }

    /**
     * Fields used by accept; the error sits in payload and the canceled flag in flag.
     */
    public MediaLoadCallbackAdapter(MediaSourceEventListener.EventDispatcher eventDispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean canceled) {
        this.owner = eventDispatcher;
        this.name = loadEventInfo;
        this.value = mediaLoadData;
        this.payload = error;
        this.flag = canceled;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.owner;
        ((MediaSourceEventListener) obj).onLoadError(dispatcher.windowIndex, dispatcher.mediaPeriodId, (LoadEventInfo) this.name, (MediaLoadData) this.value, (IOException) this.payload, this.flag);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        na1 target = (na1) this.owner;
        String str = (String) this.name;
        String str2 = (String) this.value;
        byte[] data = (byte[]) this.payload;
        // The fetch runs on the owner's executor; the completer passed along is what resolves the
        // future.
        target.a.execute(new NetworkFetchTask(target, str, completer, this.flag, str2, data));
        // The returned string only labels the future and has no effect on its result.
        return "";
    }
}
