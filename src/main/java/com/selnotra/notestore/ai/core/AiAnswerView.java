/*
 * render installs a fresh WebViewClient and then starts either the device renderer or a
 * BackgroundTask posted to the view. The listener hears at most one outcome, because a one-element
 * done flag is shared by the page-finished, main-frame error and local-failure callbacks, and the
 * first of these to fire wins. A finished about: page or a failed subresource does not count as an
 * outcome.
 */
package com.selnotra.notestore.ai.core;

import android.graphics.Color;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnotra.notestore.render.LocalAnswerRenderer;

import unnamed.BackgroundTask;

/**
 * Shows an AI answer (markdown with math and diagrams) in a WebView, either rendered on the device
 * ({@link LocalAnswerRenderer}) or by the backend's render page.
 */
public final class AiAnswerView {

    /** Told once the answer is on screen, or that it could not be shown. */
    public interface Listener {
        void onFailed();

        void onLoaded();
    }

    private AiAnswerView() {
    }

    /** Settings an answer page needs: scripts for KaTeX/Mermaid, a transparent page, no zoom. */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
    }

    /** Renders {@code text} into the view; {@code local} renders on the device, else on the backend. */
    public static void render(final WebView webView, String text, boolean local, final Listener listener) {
        // An array, so the anonymous client and the lambda can both set it.
        final boolean[] done = new boolean[1];
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A null URL or an about: page finishing is not taken as the answer having loaded.
                if (done[0] || url == null || url.startsWith("about:")) return;
                done[0] = true;
                listener.onLoaded();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the main page counts; a missing image or script still lets the
                // page finish.
                if (done[0] || request == null || !request.isForMainFrame()) return;
                done[0] = true;
                listener.onFailed();
            }
        });
        if (local) {
            // The last argument runs when the device render fails, and it reports failure unless
            // an outcome came first.
            LocalAnswerRenderer.loadAnswer(webView, text, null, () -> {
                if (done[0]) return;
                done[0] = true;
                listener.onFailed();
            });
        } else {
            // Posted to the view's thread, so the backend render starts after the current UI work,
            // with the client already in place.
            webView.post(new BackgroundTask(text, webView, listener));
        }
    }
}
