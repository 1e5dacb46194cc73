// Stands in for androidx.webkit (not served here): one navigation of a WebView, as the WebView reports it.
package androidx.webkit;

import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;

public class Navigation {
    private final WebViewNavigationBoundaryInterface boundary;

    public Navigation(WebViewNavigationBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
