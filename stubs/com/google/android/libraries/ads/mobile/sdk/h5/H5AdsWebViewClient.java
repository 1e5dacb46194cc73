// Stands in for the Google Mobile Ads next-generation SDK (not served here): the web view client of an H5 game;
// no ad is shown here, so nothing creates one.
package com.google.android.libraries.ads.mobile.sdk.h5;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class H5AdsWebViewClient extends WebViewClient {
    /** Class-initialisation marker the merged callback reads. */
    public static int d;
    /** The game's web view. */
    public WebView a;
}
