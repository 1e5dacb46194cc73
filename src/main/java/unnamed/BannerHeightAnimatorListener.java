package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.selnotra.notestore.DashboardActivity;

/**
 * Interpolates the banner's height, margins and alpha between start and end values on each
 * animation frame.
 */
public final class BannerHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final DashboardActivity activity;
    public final ViewGroup.MarginLayoutParams params;
    public final int startHeight;
    public final int endHeight;
    public final int startTopMargin;
    public final int endTopMargin;
    public final int startBottomMargin;
    public final int endBottomMargin;
    public final float startAlpha;
    public final float endAlpha;

    public BannerHeightAnimatorListener(DashboardActivity activity, ViewGroup.MarginLayoutParams params, int startHeight, int endHeight, int startTopMargin, int endTopMargin, int startBottomMargin, int endBottomMargin, float startAlpha, float endAlpha) {
        this.activity = activity;
        this.params = params;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.startTopMargin = startTopMargin;
        this.endTopMargin = endTopMargin;
        this.startBottomMargin = startBottomMargin;
        this.endBottomMargin = endBottomMargin;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        DashboardActivity activity = this.activity;
        // The banner may have been removed before the animation ends; updates are then dropped.
        if (activity.continueCard == null) {
            return;
        }
        // The animator must produce Float values, since the cast fails otherwise.
        float fraction = (Float) valueAnimator.getAnimatedValue();
        ViewGroup.MarginLayoutParams params = this.params;
        // Rounded linear interpolation; from 0 to 200 at fraction 0.5 gives height 100.
        params.height = Math.round((endHeight - startHeight) * fraction + startHeight);
        params.topMargin = Math.round((endTopMargin - startTopMargin) * fraction + startTopMargin);
        params.bottomMargin = Math.round((endBottomMargin - startBottomMargin) * fraction + startBottomMargin);
        // Alpha reaches its target earlier than the size does
        float alphaFraction = Math.min(1.0F, fraction * 1.35F);
        View bannerView = activity.continueCard;
        bannerView.setAlpha((endAlpha - startAlpha) * alphaFraction + startAlpha);
        // Changing the layout params alone does not relayout; this call applies them.
        activity.continueCard.requestLayout();
    }
}
