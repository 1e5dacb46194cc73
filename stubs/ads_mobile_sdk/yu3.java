// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): an ad view that re-lays itself out on window insets, and the expanded ad's host (its close control, web view and pending work); no ad is shown.
package ads_mobile_sdk;

import android.content.Context;
import android.view.View;

public class yu3 extends android.widget.FrameLayout {
    public static int a;

    /** Pending work of the expanded ad (none here). */
    public kotlinx.coroutines.Job q;

    /** The expanded ad's close control. */
    public CloseControl i = new CloseControl(getContext());

    /** The web view the ad renders in. */
    public android.webkit.WebView f;

    /** A close control: a view holding the button that closes the expanded ad. */
    public static class CloseControl extends View {
        public View a;

        public CloseControl(Context context) {
            super(context);
            a = new View(context);
        }
    }

    /** Lays the ad out again for the current window insets (there is none). */
    public void f() {
    }

    public yu3(Context context) {
        super(context);
    }
}
