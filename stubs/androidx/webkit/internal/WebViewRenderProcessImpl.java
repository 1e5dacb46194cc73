// Stands in for androidx.webkit (not served here): a WebView's renderer process.
package androidx.webkit.internal;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public class WebViewRenderProcessImpl {
    /** The WebView's renderer (mBoundaryInterface). */
    public WebViewRendererBoundaryInterface a;
}
