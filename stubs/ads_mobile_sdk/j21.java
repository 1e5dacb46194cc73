// Stands in for ads_mobile_sdk.j21, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** The SDK's thread-priority log; nothing is logged here. */
public final class j21 {
    private j21() {
    }

    public static void b(Object entry) {
    }

    /** Logs message with error; nothing is logged here. */
    public static void c(String message, Throwable error) {
    }
}
