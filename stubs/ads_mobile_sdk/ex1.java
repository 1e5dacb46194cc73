// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): the SDK's event sink; no ad runs, so nothing is recorded.
package ads_mobile_sdk;

public class ex1 {
    public void a(int eventId, long durationMs, Throwable error, Object extra) {
    }
}
