// Stands in for Readium's navigator web view (org.readium.r2.navigator, not served here): only the static scroll-settle call the app's merged runnable makes.
package org.readium.r2.navigator;

import android.content.Context;
import android.webkit.WebView;

public class R2WebView extends WebView {
    public R2WebView(Context context) {
        super(context);
    }

    /** Settles the view after a scroll; nothing is laid out here. */
    public static void b(R2WebView webView) {
    }
}
