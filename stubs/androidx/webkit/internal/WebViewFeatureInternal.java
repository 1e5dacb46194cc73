// Stands in for androidx.webkit (not served here): a WebView feature flag; no feature of the provider is supported here.
package androidx.webkit.internal;

public final class WebViewFeatureInternal {
    public static final WebViewFeatureInternal l = new WebViewFeatureInternal();

    private WebViewFeatureInternal() {
    }

    public boolean c() {
        return false;
    }
}
