// Stands in for ads_mobile_sdk.at1, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** The SDK's error for a failed JavaScript sandbox. */
public final class at1 extends RuntimeException {
    public at1(String message, Throwable cause) {
        super(message, cause);
    }
}
