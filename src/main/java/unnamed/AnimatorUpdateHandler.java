package unnamed;

import ads_mobile_sdk.hs2;

import android.animation.ValueAnimator;

import androidx.camera.core.Logger;
import androidx.camera.view.ScreenFlashView;
import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.DefaultTimeBar;

import com.airbnb.lottie.AsyncUpdates;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.selnotra.notestore.streak.GoalRingView;
import com.selnotra.notestore.streak.ReadingBarChartView;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.progressindicator.DeterminateDrawable;

/**
 * Update listener whose target type depends on kind, cast on every frame. A target of the wrong
 * type throws ClassCastException during the animation.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final Object target;

    public AnimatorUpdateHandler(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
                // The scrubber's scale is private to the time bar; it is redrawn for the new frame.
                defaultTimeBar.invalidate();
                return;
            case 1:
                DeterminateDrawable determinateDrawable = (DeterminateDrawable) this.target;
                // The indicator's amplitude fraction is private to the drawable; it is redrawn.
                determinateDrawable.invalidateSelf();
                return;
            case 2:
                ((DrawerLayout) this.target).setScrimColor(ColorUtils.setAlphaComponent(-1728053248, AnimationUtils.lerp(153, 0, valueAnimator.getAnimatedFraction())));
                return;
            case 3:
                GoalRingView goalRingView = (GoalRingView) this.target;
                int ringDefault = GoalRingView.DEFAULT_VALUE;
                goalRingView.getClass();
                goalRingView.displayedProgress = (Float) valueAnimator.getAnimatedValue();
                goalRingView.invalidate();
                return;
            case 4:
                LottieDrawable lottieDrawable = (LottieDrawable) this.target;
                AsyncUpdates asyncUpdates = lottieDrawable.getAsyncUpdates();
                // A null async setting is treated as AUTOMATIC. Only ENABLED skips the synchronous
                // layer update and just invalidates.
                if (asyncUpdates == null) {
                    asyncUpdates = AsyncUpdates.AUTOMATIC;
                }
                if (asyncUpdates == AsyncUpdates.ENABLED) {
                    lottieDrawable.invalidateSelf();
                    return;
                }
                // The composition layer is private to the drawable; it takes the animator's current
                // progress, and is absent until a composition is set.
                CompositionLayer compositionLayer = (CompositionLayer) PrivateLambdas.field(LottieDrawable.class, "compositionLayer", lottieDrawable);
                if (compositionLayer != null) {
                    compositionLayer.setProgress(lottieDrawable.getProgress());
                }
                return;
            case 5:
                ClippableRoundedCornerLayout clippableRoundedCornerLayout = (ClippableRoundedCornerLayout) this.target;
                float[] animatedValues = (float[]) valueAnimator.getAnimatedValue();
                clippableRoundedCornerLayout.updateClipBoundsAndCornerRadii(clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), animatedValues);
                return;
            case 6:
                ReadingBarChartView readingBarChartView = (ReadingBarChartView) this.target;
                int chartDefault = ReadingBarChartView.DEFAULT_VALUE;
                readingBarChartView.getClass();
                readingBarChartView.animationProgress = (Float) valueAnimator.getAnimatedValue();
                readingBarChartView.invalidate();
                return;
            case 7:
                ScreenFlashView screenFlashView = (ScreenFlashView) this.target;
                int flashDefault = ScreenFlashView.d;
                ((Float) valueAnimator.getAnimatedValue()).floatValue();
                Logger.a("ScreenFlashView");
                screenFlashView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                hs2 view = (hs2) this.target;
                int viewDefault = hs2.l;
                valueAnimator.getClass();
                // Each frame moves the view horizontally and then requests layout.
                view.setX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                view.requestLayout();
                return;
        }
    }
}
