package unnamed;

import ads_mobile_sdk.b34;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.iw3;
import ads_mobile_sdk.jz2;
import ads_mobile_sdk.on3;
import ads_mobile_sdk.sn3;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/**
 * Async steps whose input type depends on kind. Kind 0 expects an Integer, kind 1 a Boolean and
 * any other kind a Throwable, and a wrong type fails on the cast.
 */
public final class AsyncChain implements AsyncFunction {
    public final byte kind;
    public final Object source;

    public AsyncChain(Object obj, byte kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object obj) {
        byte kind = this.kind;
        Object target = this.source;
        switch (kind) {
            case 0:
                jz2 holder = (jz2) target;
                Integer num = (Integer) obj;
                // The Integer input is ignored. Only the future from holder.c matters.
                return holder.c.a();
            case 1:
                on3 querySession = (on3) target;
                Boolean bool = (Boolean) obj;
                iw3 storage = (iw3) querySession.b;
                b34 tracker = storage.c;
                is0 eventId = is0.EVENT_ID_DG_STORAGE_GET_PROGRAM;
                ProgramStorageTask task = new ProgramStorageTask(storage, (byte) 0);
                // The storage task runs on storage.b, and the same future is handed to the tracker
                // so the event records the work that is returned.
                ListenableFuture future = Futures.m(storage.b, task);
                tracker.a(eventId, future);
                return future;
            default:
                sn3 queryRequest = (sn3) target;
                Throwable th = (Throwable) obj;
                // When m is false the original failure is passed on unchanged. Otherwise d.d() is
                // used and mapped through the fallback on a direct executor.
                if (!queryRequest.m) {
                    return Futures.h(th);
                }
                return Futures.o(queryRequest.d.d(), new FallbackFunction(queryRequest, (byte) 0), MoreExecutors.a());
        }
    }
}
