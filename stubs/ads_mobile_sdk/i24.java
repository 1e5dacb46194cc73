// Stands in for ads_mobile_sdk.i24, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** The SDK's error reporter; nothing is reported here. */
public final class i24 {
    /** Reports error, caught at where. */
    public void a(String where, Throwable error) {
    }
}
