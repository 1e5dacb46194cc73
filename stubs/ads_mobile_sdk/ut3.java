// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): the squeezeback state of an ad's parent, whose other
// children are scaled while the ad expands; no ad is shown.
package ads_mobile_sdk;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

public class ut3 {
    /** The parent whose children are squeezed. */
    public ViewGroup a;

    /** The child that is the ad itself, left as it is. */
    public View c;

    /** Saved elevations of the other children. */
    public Map<View, Float> f = new HashMap<>();

    /** The pre-draw listener that keeps the squeeze in step. */
    public ViewTreeObserver.OnPreDrawListener g;
}
