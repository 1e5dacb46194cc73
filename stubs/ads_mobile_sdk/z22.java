// Stands in for ads_mobile_sdk.z22, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it):
// the owner of an ad's download prompt; only the members the app's merged dialog listener calls. No ad loads here, so
// nothing creates it and the cancel report goes nowhere.
package ads_mobile_sdk;

import kotlin.text.Regex;

public class z22 {
    /** The pattern the owner checks download addresses with. */
    public static final Regex i = new Regex("^https?://.*");

    /** Reports the end of a download prompt (message, callback, whether it succeeded). */
    public void a(String message, d61 callback, boolean success) {
    }
}
