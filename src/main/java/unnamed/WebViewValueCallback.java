package unnamed;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

import org.readium.r2.navigator.R2BasicWebView;

/**
 * Passes the string result of a WebView script evaluation on to the given callback through the web
 * view helper.
 */
public final class WebViewValueCallback implements ValueCallback {
    public final Function1 callback;

    public WebViewValueCallback(Function1 function1) {
        this.callback = function1;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        R2BasicWebView.a((String) obj, this.callback);
    }
}
