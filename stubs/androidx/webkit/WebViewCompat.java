// Stands in for androidx.webkit (not served here): WebViewCompat's start-up hook and its provider cache; start-up is not supported here.
package androidx.webkit;

import java.util.WeakHashMap;

public final class WebViewCompat {
    public static final WeakHashMap<Object, Object> a = new WeakHashMap<>();

    private WebViewCompat() {
    }

    public interface WebViewStartUpCallback {
        void onSuccess(WebViewStartUpResult result);
    }
}
