// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): an ad view that re-lays itself out on window insets; no ad is shown.
package ads_mobile_sdk;

import android.content.Context;
import android.view.View;

public class yu3 extends View {
    public static int a;

    /** Lays the ad out again for the current window insets (there is none). */
    public void f() {
    }

    public yu3(Context context) {
        super(context);
    }
}
