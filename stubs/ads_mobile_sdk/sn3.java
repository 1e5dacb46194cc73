// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): a query request; it holds its signal contributors and takes the collected signals.
package ads_mobile_sdk;

import java.util.HashMap;

public class sn3 {
    public ov3 g = new ov3();

    public void a(HashMap<Object, Object> signals) {
    }

    /** Takes a touch on the ad; no ad is shown here. */
    public void b(android.view.MotionEvent event) {
    }
}
