/*
 * Steers link taps in the answer WebView: http and https links go to whatever app handles
 * ACTION_VIEW, and the view keeps its page; other schemes load in the view as usual.
 */
package com.selnotra.notestore.reader;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The answer view keeps the rendered answer in place and opens its links in the browser.
 */
public final class ReaderAskAi$render$1 extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if ("http".equals(url.getScheme()) || "https".equals(url.getScheme())) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, url));
            } catch (Exception ignored) {
            }
            // Returning true even when no app could open the link keeps the answer from being
            // replaced.
            return true;
        }
        return false;
    }
}
