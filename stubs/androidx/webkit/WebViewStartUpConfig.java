// Stands in for androidx.webkit (not served here): the WebView start-up configuration.
package androidx.webkit;

public final class WebViewStartUpConfig {
    public boolean b;
}
