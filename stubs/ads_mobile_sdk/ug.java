// Stands in for ads_mobile_sdk.ug, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** Builds a version answer. */
public class ug {
    private long result;

    public ug d(long result) {
        this.result = result;
        return this;
    }

    public Object b() {
        return ci.of(result);
    }
}
