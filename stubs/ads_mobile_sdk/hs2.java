// Stands in for an internal view of the Google Mobile Ads next-generation SDK (minified ads_mobile_sdk.hs2): an ad view that slides sideways; never shown, since no ad loads.
package ads_mobile_sdk;

import android.content.Context;
import android.view.View;

public class hs2 extends View {
    public static int l;
    /** The edge the view slides from. */
    public int d;

    public hs2(Context context) {
        super(context);
    }
}
