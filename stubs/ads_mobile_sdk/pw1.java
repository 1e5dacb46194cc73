// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): the touch signal engine; it records no touches.
package ads_mobile_sdk;

import android.view.MotionEvent;

public class pw1 {
    public void a(MotionEvent motionEvent) throws r84 {
    }
}
