package unnamed;

import ads_mobile_sdk.c24;
import ads_mobile_sdk.i24;
import ads_mobile_sdk.pu3;
import ads_mobile_sdk.vt3;
import ads_mobile_sdk.wt3;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Drives the squeezeback animation, either through the frame updater or by scaling and moving the
 * view directly.
 */
public final class SqueezebackAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final float translationY;
    public final wt3 frameUpdater;
    public final float targetScale;
    public final vt3 targetFrame;
    public final pu3 presenter;

    public SqueezebackAnimationListener(pu3 presenter, wt3 frameUpdater, vt3 targetFrame, float targetScale, View view, float translationY) {
        this.presenter = presenter;
        this.frameUpdater = frameUpdater;
        this.targetFrame = targetFrame;
        this.targetScale = targetScale;
        this.view = view;
        this.translationY = translationY;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue;
        float scale = this.targetScale;
        View view = this.view;
        float translation = this.translationY;
        valueAnimator.getClass();
        c24 errorReporter = this.presenter.e;
        try {
            animatedValue = valueAnimator.getAnimatedValue();
            // A null animated value throws here and is reported as an error instead of crashing
            // the animation.
            animatedValue.getClass();
        } catch (Exception e) {
            ((i24) errorReporter).a("SqueezebackAdPresenter.show animation update", e);
            return;
        }
        wt3 updater = this.frameUpdater;
        // When both the updater and the target frame are set, only the frame is updated and the
        // view is left as it is.
        if (updater != null) {
            vt3 frame = this.targetFrame;
            if (frame != null) {
                try {
                    updater.a(vt3.d.a(frame, ((Float) animatedValue).floatValue()));
                    return;
                } catch (Exception e) {
                    ((i24) errorReporter).a("SqueezebackAdPresenter.show animation update", e);
                    return;
                }
            }
        }
        try {
            float floatValue = ((Float) animatedValue).floatValue();
            // Interpolates from 1 to targetScale. Example: target 0.8 at fraction 0.5 gives 0.9.
            float currentScale = ((scale - 1.0f) * floatValue) + 1.0f;
            view.setScaleX(currentScale);
            view.setScaleY(currentScale);
            view.setTranslationY(floatValue * translation);
        } catch (Exception e) {
            ((i24) errorReporter).a("SqueezebackAdPresenter.show animation update", e);
        }
    }
}
