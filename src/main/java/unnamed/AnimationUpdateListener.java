package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.selnotra.notestore.dashboard.DashboardUi;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.Iterator;

/**
 * Per-frame animator callback whose meaning of first and second depends on kind; the casts fail if
 * the pairing is wrong.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final byte kind;
    public final Object first;
    public final Object second;

    public AnimationUpdateListener(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                AppBarLayout appBarLayout = (AppBarLayout) first;
                MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) second;
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The animated value is the elevation; it goes to both the given drawable and the
                // bar's own background when it is a shape drawable. The bar's status bar
                // foreground, lift listeners and full elevation are private in material: reached by
                // reflection.
                materialShapeDrawable.setElevation(floatValue);
                try {
                    java.lang.reflect.Field foregroundField = AppBarLayout.class.getDeclaredField("statusBarForeground");
                    foregroundField.setAccessible(true);
                    Drawable drawable = (Drawable) foregroundField.get(appBarLayout);
                    if (drawable instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) drawable).setElevation(floatValue);
                    }
                    int color = materialShapeDrawable.getResolvedTintColor();
                    java.lang.reflect.Field listenersField = AppBarLayout.class.getDeclaredField("liftOnScrollListeners");
                    listenersField.setAccessible(true);
                    Iterator it = ((Iterable) listenersField.get(appBarLayout)).iterator();
                    while (it.hasNext()) {
                        ((AppBarLayout.LiftOnScrollListener) it.next()).onUpdate(floatValue, color);
                    }
                    java.lang.reflect.Field progressField = AppBarLayout.class.getDeclaredField("liftProgressListeners");
                    progressField.setAccessible(true);
                    java.lang.reflect.Field elevationField = AppBarLayout.class.getDeclaredField("appBarElevation");
                    elevationField.setAccessible(true);
                    float appBarElevation = elevationField.getFloat(appBarLayout);
                    Iterator it2 = ((Iterable) progressField.get(appBarLayout)).iterator();
                    while (it2.hasNext()) {
                        ((AppBarLayout.LiftOnScrollProgressListener) it2.next()).onUpdate(floatValue, color, floatValue / appBarElevation);
                    }
                } catch (ReflectiveOperationException ignored) {
                }
                return;
            case 1:
                View view = (View) first;
                View view2 = (View) second;
                // Stops the pulse once the anchor view is no longer visible (0 is VISIBLE) or is
                // detached, so the animation does not keep running unseen.
                if (view.getVisibility() != 0 || !view.isAttachedToWindow()) {
                    DashboardUi.stopPulse(view2);
                }
                return;
            case 2:
                Drawable drawable2 = (DeterminateDrawable) first;
                BaseProgressIndicatorSpec baseProgressIndicatorSpec = (BaseProgressIndicatorSpec) second;
                FloatPropertyCompat floatPropertyCompat = null;
                // Redraws only when the spec check passes, m is nonzero and the drawable is
                // visible; otherwise the frame is ignored.
                if (baseProgressIndicatorSpec.hasWavyEffect(true) && baseProgressIndicatorSpec.waveSpeed != 0) {
                    if (drawable2.isVisible()) {
                        drawable2.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
            default:
                ((ViewPropertyAnimatorUpdateListener) first).onAnimationUpdate((View) second);
                return;
        }
    }
}
