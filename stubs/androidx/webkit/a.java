// Stands in for androidx.webkit (not served here): the start-up fallback, which reports a finished start-up to the callback.
package androidx.webkit;

public final class a implements Runnable {
    private final WebViewCompat.WebViewStartUpCallback callback;

    public a(WebViewCompat.WebViewStartUpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onSuccess(new WebViewStartUpResult());
    }
}
