// Stands in for the AutoScrollViewPager published under com.github.selnotra (no artifact is served): a ViewPager that moves to the next page every interval ms while autoScroll is on, wrapping to the first.
package com.github.selnotra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    public static final int SCROLL_WHAT = 1001;

    public boolean autoScroll;
    public long interval = 4000;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SCROLL_WHAT || !autoScroll) return;
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next >= count ? 0 : next, next < count);
            }
            sendScrollMessage(interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Schedules the next page move after [delayMs], replacing one already scheduled. */
    public void sendScrollMessage(long delayMs) {
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }
}
