// Stands in for Material Components 1.14's overflow row (served here: material 1.13, which has none):
// a LinearLayout whose children that do not fit are listed for the overflow menu. Only the members
// the app's merged overflow-menu listener reads are here; nothing in this build hides children.
package com.google.android.material.overflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedHashSet;

public class OverflowLinearLayout extends LinearLayout {
    /** Class-init marker read by the listener. */
    public static int d;

    /** The children moved to the overflow menu, in order. */
    public final LinkedHashSet<View> c = new LinkedHashSet<>();

    public OverflowLinearLayout(Context context) {
        super(context);
    }

    public OverflowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        /** The icon of the child's overflow menu item. */
        public Drawable a;
        /** The text of the child's overflow menu item. */
        public CharSequence b;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
