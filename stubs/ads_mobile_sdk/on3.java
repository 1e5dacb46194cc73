// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): a query session; it holds its configuration.
package ads_mobile_sdk;

public final class on3 {
    public b34 d;
    /** The engine loader and the loaded engine version. */
    public t84 a;
    public final java.util.concurrent.atomic.AtomicReference<String> h = new java.util.concurrent.atomic.AtomicReference<>();
}
