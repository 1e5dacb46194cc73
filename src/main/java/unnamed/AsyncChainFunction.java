package unnamed;

import ads_mobile_sdk.b34;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.kw3;
import ads_mobile_sdk.sz2;
import ads_mobile_sdk.zr3;

import android.content.Context;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * Chains a further async step after a previous future; first and second hold different types per
 * kind.
 */
public final class AsyncChainFunction implements AsyncFunction {

    public final byte kind;
    public final Object first;
    public final Object second;

    public AsyncChainFunction(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                kw3 owner = (kw3) first;
                sz2 request = (sz2) second;
                List list = (List) obj;
                b34 tracker = owner.d;
                is0 eventId = is0.EVENT_ID_ORCAS_STORAGE_UPDATE_METADATA;
                // Kinds 0 and 1 make the same storage call and differ only in the input type they
                // ignore; the future is registered with the tracker before returning.
                ListenableFuture future = owner.a.a(request);
                tracker.a(eventId, future);
                return future;
            case 1:
                kw3 owner2 = (kw3) first;
                sz2 request2 = (sz2) second;
                Void ignored = (Void) obj;
                b34 tracker2 = owner2.d;
                is0 eventId2 = is0.EVENT_ID_ORCAS_STORAGE_UPDATE_METADATA;
                ListenableFuture future2 = owner2.a.a(request2);
                tracker2.a(eventId2, future2);
                return future2;
            default:
                ads_mobile_sdk.va holder = (ads_mobile_sdk.va) first;
                Context context = (Context) second;
                Void ignored2 = (Void) obj;
                // Ignores the input and asks the lazily fetched component for a future for this
                // context.
                return ((zr3) holder.b.f.get()).a(context);
        }
    }
}
