package unnamed;

import android.animation.ValueAnimator;

import androidx.dynamicanimation.animation.AnimationHandler;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimationHandler.DurationScaleChangeListener33 source;

    public DurationScaleListener(AnimationHandler.DurationScaleChangeListener33 durationScaleChangeListener33) {
        this.source = durationScaleChangeListener33;
    }

    @Override
    public final void onChanged(float scale) {
        // Copies the system animator duration scale into the handler's field each time the scale
        // changes.
        this.source.this$0.g = scale;
    }
}
