package unnamed;

import ads_mobile_sdk.zr3;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public final class AdSignalAsyncFunction implements AsyncFunction<Object, Object> {
    @Override
    public final ListenableFuture apply(Object obj) {
        zr3 signalValueHolder = (zr3) obj;
        // Chains onto the holder's future; the transform runs on the direct executor, meaning the
        // completing thread.
        return Futures.o(signalValueHolder.a(), new ValueFunction(signalValueHolder, (byte) 6), MoreExecutors.a());
    }
}
