// Stands in for ads_mobile_sdk.z64, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged runnables call; no ad is ever shown here, so nothing creates these.
package ads_mobile_sdk;

/** Restores an ad view's scroll position. */
public class z64 {
    /** The event logger of the ad response checks. */
    public b34 d;

    public void c(int position) {
    }
}
