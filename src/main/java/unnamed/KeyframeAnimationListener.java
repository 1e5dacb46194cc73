package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * The action byte picks the effect: 0 to 2 mark the transform animation as changed, any other
 * value treats the target as a layer.
 */
public final class KeyframeAnimationListener implements BaseKeyframeAnimation.AnimationListener {
    public final byte action;
    public final Object target;

    public KeyframeAnimationListener(Object target, byte action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onValueChanged() {
        boolean visible = true;
        Object obj = this.target;
        switch (this.action) {
            case 0:
                ((TransformKeyframeAnimation) obj).k = true;
                return;
            case 1:
                ((TransformKeyframeAnimation) obj).k = true;
                return;
            case 2:
                ((TransformKeyframeAnimation) obj).k = true;
                return;
            default:
                BaseLayer baseLayer = (BaseLayer) obj;
                // The layer is visible only when the tracked value is exactly 1.0; it redraws only
                // when visibility actually changes.
                if (baseLayer.r.l() != 1.0f) {
                    visible = false;
                }
                if (visible != baseLayer.x) {
                    baseLayer.x = visible;
                    baseLayer.o.invalidateSelf();
                }
                return;
        }
    }
}
