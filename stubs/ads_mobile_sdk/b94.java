// Stands in for ads_mobile_sdk.b94, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** Fills an ad's layer; no ad content exists here. */
public final class b94 {
    private b94() {
    }

    public static void a(Context context, FrameLayout layer, String content) {
    }
}
