// Stands in for ads_mobile_sdk.pk, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** Message helpers. */
public final class pk {
    private pk() {
    }

    /** The prefix followed by the code. */
    public static String a(int code, String prefix) {
        return prefix + code;
    }
}
