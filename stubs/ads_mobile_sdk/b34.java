// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): a query session's configuration; it holds the event sink.
package ads_mobile_sdk;

public final class b34 {
    public Object a;
}
