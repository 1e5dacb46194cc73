package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.selnotra.notestore.library.ContinueReadingInsets;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Animates each view's bottom padding from its start value to its end value. The views and the two
 * arrays are matched by index.
 */
public final class ContinueReadingInsetsAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int generation;
    public final WeakReference activityRef;
    public final ArrayList views;
    public final int[] startPaddings;
    public final int[] endPaddings;

    public ContinueReadingInsetsAnimator(int generation, WeakReference activityRef, ArrayList views, int[] startPaddings, int[] endPaddings) {
        this.generation = generation;
        this.activityRef = activityRef;
        this.views = views;
        this.startPaddings = startPaddings;
        this.endPaddings = endPaddings;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only the animation of the current generation touches the paddings
        if (this.generation != ContinueReadingInsets.generation) {
            return;
        }
        Activity activity = (Activity) this.activityRef.get();
        // The animation cancels itself once the activity is gone, finishing or destroyed, so it
        // never touches dead views.
        if (activity == null || activity.isFinishing()) {
            valueAnimator.cancel();
            return;
        }
        try {
            if (activity.isDestroyed()) {
                valueAnimator.cancel();
                return;
            }
        } catch (Throwable ignored) {
            valueAnimator.cancel();
            return;
        }
        float floatValue;
        try {
            floatValue = (Float) valueAnimator.getAnimatedValue();
        } catch (Throwable ignored) {
            return;
        }
        for (int i = 0; i < this.views.size(); i++) {
            View view = (View) this.views.get(i);
            if (view != null) {
                int start = this.startPaddings[i];
                // Linear interpolation: with a start of 20, an end of 60 and 0.5 progress, this
                // gives 40.
                int bottom = Math.round((this.endPaddings[i] - start) * floatValue) + start;
                try {
                    // setPadding is skipped when the value is unchanged, which avoids needless
                    // layout passes.
                    if (view.getPaddingBottom() != bottom) {
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
