// Stands in for ads_mobile_sdk.la, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** The SDK event log, writing through its reporter. */
public class la implements ka {
    public Object a;

    @Override
    public void a(int eventId, long durationMs, Throwable error) {
    }
}
