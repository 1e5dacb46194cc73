// Stands in for androidx.webkit (not served here): the reply channel of a web message listener.
package androidx.webkit.internal;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public class JavaScriptReplyProxyImpl {
    private final JsReplyProxyBoundaryInterface boundary;

    public JavaScriptReplyProxyImpl(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
