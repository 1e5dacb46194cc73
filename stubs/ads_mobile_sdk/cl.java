// Stands in for ads_mobile_sdk.cl, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Collects an ad request's signals into a future. */
public final class cl {
    /** The app-info tracker's context, event logger, request and executor, and its pending future. */
    public Context a;
    public b34 b;
    public ab c;
    public java.util.concurrent.Executor d;
    public com.google.common.util.concurrent.ListenableFuture<?> f;

    private cl() {
    }

    /** No ad SDK runs here: the signal future fails at once. */
    public static void a(Context context, ab request, CallbackToFutureAdapter.Completer<?> completer) {
        completer.setException(new UnsupportedOperationException("no ad SDK here"));
    }
}
