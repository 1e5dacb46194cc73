// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): a query session's configuration; it holds the event sink.
package ads_mobile_sdk;

public final class b34 {
    public Object a;
    public Object b;

    /** Logs that the event's future was started; nothing is logged here. */
    public void a(is0 eventId, com.google.common.util.concurrent.ListenableFuture<?> future) {
    }
}
