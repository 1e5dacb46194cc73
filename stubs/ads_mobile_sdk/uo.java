// Stands in for ads_mobile_sdk.uo, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import java.util.regex.Pattern;

/** Text patterns the SDK checks. */
public final class uo {
    public static final Pattern c = Pattern.compile(".*");

    private uo() {
    }
}
