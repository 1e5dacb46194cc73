package unnamed;

import ads_mobile_sdk.i24;
import ads_mobile_sdk.pu3;
import ads_mobile_sdk.vt3;
import ads_mobile_sdk.wt3;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Drives the dismiss animation from the animator's float fraction, either through the listener and
 * transition or by scaling and moving the view.
 */
public final class SqueezebackDismissListener implements ValueAnimator.AnimatorUpdateListener {
    public final pu3 presenter;
    public final wt3 listener;
    public final vt3 transition;
    public final View view;
    public final float initialScaleX;
    public final float initialScaleY;
    public final float translationRange;

    public SqueezebackDismissListener(pu3 presenter, wt3 listener, vt3 transition, View view, float initialScaleX, float initialScaleY, float translationRange) {
        this.presenter = presenter;
        this.listener = listener;
        this.transition = transition;
        this.view = view;
        this.initialScaleX = initialScaleX;
        this.initialScaleY = initialScaleY;
        this.translationRange = translationRange;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction;
        View view = this.view;
        float scaleX = this.initialScaleX;
        float scaleY = this.initialScaleY;
        float range = this.translationRange;
        try {
            Object animatedValue = valueAnimator.getAnimatedValue();
            // Throws on a null animated value so that it is logged through the presenter instead
            // of being unboxed.
            animatedValue.getClass();
            fraction = ((Float) animatedValue).floatValue();
        } catch (Exception e) {
            ((i24) this.presenter.e).a("SqueezebackAdPresenter.dismiss animation update", e);
            return;
        }
        // When both a listener and a transition are present they own the update and the view is
        // not touched here.
        if (this.listener != null && this.transition != null) {
            try {
                this.listener.a(this.transition.a(vt3.d, fraction));
                return;
            } catch (Exception e) {
                ((i24) this.presenter.e).a("SqueezebackAdPresenter.dismiss animation update", e);
                return;
            }
        }

        try {
            // Interpolates from the initial scale to 1, e.g. initial 0.5 at fraction 0.4 gives
            // 0.7.
            view.setScaleX((fraction * (1.0f - scaleX)) + scaleX);
            view.setScaleY((fraction * (1.0f - scaleY)) + scaleY);
            // Translation runs from the full range at fraction 0 down to 0 at fraction 1.
            view.setTranslationY((1.0f - fraction) * range);
        } catch (Exception e) {
            ((i24) this.presenter.e).a("SqueezebackAdPresenter.dismiss animation update", e);
        }
    }
}
