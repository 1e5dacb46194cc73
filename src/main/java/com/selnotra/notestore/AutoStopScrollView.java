package com.selnotra.notestore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView that reports the start of each user touch through a Runnable.
 */
public class AutoStopScrollView extends ScrollView {
    public Runnable userTouchListener;

    public AutoStopScrollView(Context context) {
        super(context);
    }

    public AutoStopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams layoutParams = (MarginLayoutParams)child.getLayoutParams();
        int paddingLeft = this.getPaddingLeft();
        parentWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, this.getPaddingRight() + paddingLeft + layoutParams.leftMargin + layoutParams.rightMargin + widthUsed, layoutParams.width);
        // Height is left unspecified so the child may grow past the viewport
        child.measure(parentWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // onInterceptTouchEvent sees ACTION_DOWN before a scroll is decided, so the callback fires
        // on every touch start, including taps on children.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && userTouchListener != null) {
            userTouchListener.run();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnUserTouchListener(Runnable listener) {
        this.userTouchListener = listener;
    }
}
