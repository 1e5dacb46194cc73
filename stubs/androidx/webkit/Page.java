// Stands in for androidx.webkit (not served here): one page of a WebView, as the WebView reports it.
package androidx.webkit;

import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;

public class Page {
    private final WebViewPageBoundaryInterface boundary;

    public Page(WebViewPageBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
