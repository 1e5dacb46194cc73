/*
 * Makes a WebView report its full content height, so its parent, not the WebView, does the
 * scrolling.
 */
package com.selnotra.notestore.ai;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView as tall as its content, so a rendered answer scrolls with the screen around it
 * instead of inside a box of its own.
 */
public class WrapContentWebView extends WebView {

    public WrapContentWebView(Context context) {
        super(context);
    }

    public WrapContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits carry the mode. With AT_MOST the height is limited only by the content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
