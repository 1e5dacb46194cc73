// Stands in for ads_mobile_sdk.qn3, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** The query engine failed to start. */
public class qn3 extends RuntimeException {
    public qn3(int reason) {
        super("query engine failed: " + reason);
    }
}
