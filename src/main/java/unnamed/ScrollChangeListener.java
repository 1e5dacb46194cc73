/*
 * Maps the scroll position to a 0–1 fraction and applies it as the top bar's background alpha and
 * its shadow's alpha.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;

/**
 * Book detail: the top bar is transparent over the cover and fills in (with its shadow) as the
 * page scrolls, fully once it has scrolled one bar height past the threshold.
 */
public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final BookDescriptionNewActivity activity;
    public final float minHeightPx;
    public final float activationThreshold;

    public ScrollChangeListener(BookDescriptionNewActivity activity, float minHeightPx, float activationThreshold) {
        this.activity = activity;
        this.minHeightPx = minHeightPx;
        this.activationThreshold = activationThreshold;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The fraction is clamped to 0–1. With threshold 100 and minHeightPx 200, scrollY 200
        // gives 0.5; scrollY below 100 gives 0, and 300 or more gives 1.
        float fraction = Math.max(0.0F, Math.min(1.0F, (scrollY - activationThreshold) / minHeightPx));
        int background = activity.getColor(2131100905);
        int alpha = Math.round(fraction * 255);
        // Keeps the colour's RGB and replaces its alpha byte, e.g. fraction 0.5 gives alpha
        // round(127.5) = 128, shifted into the top byte.
        if (activity.topBar != null) activity.topBar.setBackgroundColor((background & 0x00FFFFFF) | (alpha << 24));
        if (activity.topBarShadow != null) activity.topBarShadow.setAlpha(fraction);
    }
}
