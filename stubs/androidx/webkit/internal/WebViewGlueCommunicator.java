// Stands in for androidx.webkit (not served here): the glue to the WebView provider; there is no provider here.
package androidx.webkit.internal;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

public final class WebViewGlueCommunicator {
    private static final WebViewGlueCommunicator INSTANCE = new WebViewGlueCommunicator();

    private WebViewGlueCommunicator() {
    }

    public static void d() {
    }

    public static WebViewGlueCommunicator c() {
        return INSTANCE;
    }

    public void a(WebViewStartUpConfig config, WebViewCompat.WebViewStartUpCallback callback) {
        throw new UnsupportedOperationException("No WebView provider");
    }
}
