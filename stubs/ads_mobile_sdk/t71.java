// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): a rewarded ad's event sink; no ad is shown, so no event arrives.
package ads_mobile_sdk;

import com.google.gson.JsonObject;

public class t71 {
    public void a(JsonObject event) {
    }
}
