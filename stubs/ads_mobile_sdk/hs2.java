// Stands in for ads_mobile_sdk.hs2, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged click dispatcher calls; no ad is ever shown here, so nothing creates these.
package ads_mobile_sdk;

/** An ad overlay view. */
public class hs2 {
    public static final Object l = new Object();
}
