// Stands in for ads_mobile_sdk.gv3, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged click dispatcher calls; no ad is ever shown here, so nothing creates these.
package ads_mobile_sdk;

import android.view.View;

/** Forwards a click to the ad view it wraps. */
public class gv3 {
    public static final Object d = new Object();

    public final View a;

    public gv3(View view) {
        this.a = view;
    }
}
