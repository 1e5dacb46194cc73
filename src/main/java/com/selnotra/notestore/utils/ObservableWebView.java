/*
 * A WebView that reports its vertical scroll position to a single listener after each scroll
 * change. The layout (attribute) constructor also wraps the context with WebViewSafe and turns off
 * autofill through UiStability, while the plain constructor does neither.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    /**
     * Holds at most one listener. Setting a new one replaces the old one, and null turns reporting
     * off.
     */
    public OnScrollChangeListener scrollChangeListener;

    public interface OnScrollChangeListener {
        void onScrolled(int y);
    }


    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        // The context is wrapped before it reaches WebView, so the view is built with the wrapped
        // context.
        super(WebViewSafe.wrapWithResourcesOverride(context), attrs);
        UiStability.suppressWebViewAutofill(this);
    }


    /**
     * This overloads View.setOnScrollChangeListener by parameter type. Passing the framework
     * listener type calls the framework method, not this one.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollChangeListener != null) {
            scrollChangeListener.onScrolled(t);
        }
    }

}
