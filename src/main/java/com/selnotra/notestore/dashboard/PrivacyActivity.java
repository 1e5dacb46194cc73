/*
 * Loads the address from the "data" extra into a WebView with JavaScript and DOM storage enabled,
 * and shows a progress bar from the start of each page until it finishes. The toolbar starts with
 * the address's host and changes to the page title once a titled page finishes. Back moves through
 * the WebView's history before it leaves the screen, and the WebView is destroyed together with
 * the activity.
 */
package com.selnotra.notestore.dashboard;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;

/**
 * The in-app web page: shows the address given as the "data" extra (privacy policy, terms, the
 * status page, help pages) with the page's title in the toolbar.
 */
public class PrivacyActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        String url = getIntent().getStringExtra("data");
        // Until a page finishes, the toolbar shows only the host part of the address, not its
        // path. An empty or missing extra gives an empty title.
        setToolBar(TextUtils.isEmpty(url) ? "" : Uri.parse(url).getHost());
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                progressBar.setVisibility(View.GONE);
                // A page without a title keeps what the toolbar showed before, either the host or
                // the previous page's title.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    setScreenTitle(view.getTitle());
                }
            }
        });
        // With no address nothing is loaded, and the activity closes as soon as onCreate returns.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's own history first, so pages reached through links are left one
        // at a time before the activity closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // webView is null only when onCreate ended before findViewById, so the check keeps
            // destroy from running on a missing view.
            webView.destroy();
        }
        super.onDestroy();
    }
}
