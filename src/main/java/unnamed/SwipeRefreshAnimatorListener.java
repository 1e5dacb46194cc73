package unnamed;

import android.animation.ValueAnimator;

import com.selnotra.notestore.utils.BookSwipeRefreshLayout;

/**
 * Kind 0 updates the spinner angle; any other kind forwards to the gap animation handler.
 */
public final class SwipeRefreshAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final BookSwipeRefreshLayout layout;

    public SwipeRefreshAnimatorListener(BookSwipeRefreshLayout layout, byte kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        byte kind = this.kind;
        BookSwipeRefreshLayout layout = this.layout;
        switch (kind) {
            case 0:
                int i = BookSwipeRefreshLayout.START_INDEX;
                layout.spinAngle = (Float) animator.getAnimatedValue();
                if (layout.isAttachedToWindow()) {
                    // Only the top strip is redrawn, sized as 2 dp (density × 2, rounded) plus the
                    // gap; on density 3 with gap 10 that is 16 px.
                    int i2 = Math.round(layout.density * 2.0f) + layout.gap;
                    // No redraw is needed when the strip height is zero or negative.
                    if (i2 > 0) {
                        layout.invalidate(0, 0, layout.getWidth(), i2);
                        break;
                    }
                }
                break;
            default:
                int i3 = BookSwipeRefreshLayout.START_INDEX;
                layout.onGapAnimated(animator);
                break;
        }
    }
}
