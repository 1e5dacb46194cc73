// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): a signal contributor; no ad is requested, so it adds no signals.
package ads_mobile_sdk;

import java.util.HashMap;

public class j34 {
    public void a(HashMap<Object, Object> signals) {
    }
}
