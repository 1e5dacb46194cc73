// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): the saved look of the view an ad expanded from,
// restored when the ad collapses; no ad is shown.
package ads_mobile_sdk;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

public class tt3 {
    public View a;
    public Drawable b;
    public float c;
    public ViewOutlineProvider d;
    public boolean e;
    /** Pivot x and y, scale x and y, translation x and y. */
    public float f, g, h, i, j, k;
}
