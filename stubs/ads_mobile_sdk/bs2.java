// Stands in for ads_mobile_sdk.bs2, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged click dispatcher calls; no ad is ever shown here, so nothing creates these.
package ads_mobile_sdk;

/** A click action of an ad overlay. */
public class bs2 {
    public Object invoke() {
        return null;
    }
}
