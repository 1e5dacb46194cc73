/*
 * A RecyclerView that scrolls itself down by one pixel per animation frame and ignores all touch
 * input. startAutoScroll starts the loop only when the view is attached, visible and has items,
 * and animations are on. Hiding or detaching stops it by clearing isAutoScrolling and removing the
 * pending runnable.
 */
package com.selnotra.notestore.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollRecyclerView extends RecyclerView {
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public final void run() {
            // The flag is checked each frame, so clearing it ends the loop on the next frame even
            // if a callback is still queued.
            if (!AutoScrollRecyclerView.this.isAutoScrolling) {
                return;
            }
            AutoScrollRecyclerView.this.scrollBy(0, 1);
            AutoScrollRecyclerView.this.postOnAnimation(this);
        }
    }; // Scrolls one pixel per animation frame while auto-scrolling is on.
    public boolean isAutoScrolling;

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void startAutoScroll() {
        // A visibility of 0 is VISIBLE. The isAutoScrolling check stops a second runnable from
        // being posted, which would double the speed.
        if (this.isAutoScrolling || !isAttachedToWindow() || getWindowVisibility() != 0) {
            return;
        }
        Adapter<?> adapter = getAdapter(); // Only run when the adapter exists and has items.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // areAnimatorsEnabled exists only from API 26. Below that, scrolling always starts; above
        // it, scrolling never starts while system animations are turned off.
        if (Build.VERSION.SDK_INT < 26 || ValueAnimator.areAnimatorsEnabled()) {
            this.isAutoScrolling = true;
            postOnAnimation(this.scrollRunnable);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == 0) {
            startAutoScroll();
        } else {
            this.isAutoScrolling = false;
            removeCallbacks(this.scrollRunnable);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        this.isAutoScrolling = false;
        removeCallbacks(this.scrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return false; // Blocks all touches, so the user can neither scroll the list nor click its items.
    }
}
