package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * On each animator frame, blends the app bar colour toward its lifted colour and passes the
 * fraction to the listeners.
 */
public final class AppBarColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout appBarLayout;
    public final ColorStateList baseColor;
    public final MaterialShapeDrawable shapeDrawable;
    public final Integer colorKey;

    public AppBarColorUpdateListener(AppBarLayout appBarLayout, ColorStateList colorStateList, MaterialShapeDrawable shapeDrawable, Integer num) {
        this.appBarLayout = appBarLayout;
        this.baseColor = colorStateList;
        this.shapeDrawable = shapeDrawable;
        this.colorKey = num;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ColorStateList tintList;
        AbstractCollection progressListeners;
        int unusedValue = AppBarLayout.B;
        AppBarLayout appBarLayout = this.appBarLayout;
        progressListeners = appBarLayout.s;
        ArrayList liftListeners = appBarLayout.r;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The animated fraction blends the base default colour with the lifted colour, so 0 gives
        // the base colour and 1 gives the lifted one.
        int color = MaterialColors.f(appBarLayout.w, floatValue, this.baseColor.getDefaultColor());
        tintList = ColorStateList.valueOf(color);
        MaterialShapeDrawable shapeDrawable = this.shapeDrawable;
        shapeDrawable.t(tintList);
        if (appBarLayout.x != null) {
            Integer currentColorKey = appBarLayout.y;
            if (currentColorKey != null) {
                // The status bar foreground is tinted only while its colour key still matches the
                // key captured when this animation was set up.
                if (currentColorKey.equals(this.colorKey)) {
                    appBarLayout.x.setTint(color);
                }
            }
        }
        if (!liftListeners.isEmpty()) {
            Iterator iterator = liftListeners.iterator();
            while (iterator.hasNext()) {
                AppBarLayout.LiftOnScrollListener liftOnScrollListener = (AppBarLayout.LiftOnScrollListener) iterator.next();
                // Lift listeners are notified only while the drawable's state has this field set.
                if (shapeDrawable.b.c != null) {
                    liftOnScrollListener.a();
                }
            }
        }
        if (!progressListeners.isEmpty()) {
            Iterator it = progressListeners.iterator();
            while (it.hasNext()) {
                ((AppBarLayout.LiftOnScrollProgressListener) it.next()).a(floatValue);
            }
        }
    }
}
