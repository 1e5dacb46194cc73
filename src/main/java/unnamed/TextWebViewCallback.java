/*
 * For kind 27, loads text into a WebView as escaped HTML; any other kind does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Runs when an answer page could not be rendered; kind 27 shows the answer's own text in the web
 * view instead, line breaks kept.
 */
public final class TextWebViewCallback implements Runnable {
    public final String text;
    public final WebView webView;
    public final byte kind;

    public TextWebViewCallback(String text, WebView webView, byte kind) {
        this.text = text;
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 27:
                // htmlEncode escapes <, >, & and quotes so the text shows literally. pre-wrap
                // keeps its line breaks and spaces while still wrapping long lines.
                webView.loadDataWithBaseURL(null,
                        "<html><body style=\"white-space:pre-wrap;font-family:sans-serif\">" + TextUtils.htmlEncode(text) + "</body></html>",
                        "text/html", "UTF-8", null);
                return;
            default:
                return;
        }
    }
}
