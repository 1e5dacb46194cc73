package com.selnotra.notestore.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Nested scroll view whose height is capped at 34% of the screen height.
 */
public final class BoundedSheetScroll extends NestedScrollView {

    public BoundedSheetScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenH = getResources().getDisplayMetrics().heightPixels;
        // Caps height at 34% of screen height: on a 2000 px screen, 680 px. With AT_MOST, shorter
        // content stays shorter.
        int max = (int) (screenH * 0.34f);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
    }
}
