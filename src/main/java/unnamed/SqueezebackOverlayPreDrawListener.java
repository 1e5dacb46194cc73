package unnamed;

import ads_mobile_sdk.c24;
import ads_mobile_sdk.i24;
import ads_mobile_sdk.pu3;
import ads_mobile_sdk.ut3;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;

/**
 * Pre-draw hook that lays every other child of the container over the squeezeback view, matching
 * its scale and lifting each child by the elevation offset held in the state.
 */
public final class SqueezebackOverlayPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final pu3 adPresenter;
    public final ut3 overlayState;

    public SqueezebackOverlayPreDrawListener(pu3 adPresenter, ut3 overlayState) {
        this.adPresenter = adPresenter;
        this.overlayState = overlayState;
    }

    @Override
    public final boolean onPreDraw() {
        ut3 state = this.overlayState;
        View view = state.c;
        ViewGroup viewGroup = state.a;
        c24 errorReporter = this.adPresenter.e;
        try {
            int width = viewGroup.getWidth();
            int height = viewGroup.getHeight();
            // A container not yet laid out reports zero size; children are skipped then, but the
            // callback below still runs.
            if (width > 0 && height > 0) {
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (!(childAt == view || childAt == state.b)) {
                        // Remember each child's original elevation so the offset is added to it, not stacked
                        WeakHashMap weakHashMap = state.f;
                        Float f = (Float) weakHashMap.get(childAt);
                        if (f == null) {
                            f = Float.valueOf(childAt.getElevation());
                            weakHashMap.put(childAt, f);
                        }
                        childAt.setElevation(f.floatValue() + state.e);
                        // Pivot is the container centre in child coordinates, so the child scales
                        // about the same centre as the container.
                        childAt.setPivotX(((float) width) / 2.0f - childAt.getX());
                        childAt.setPivotY(((float) height) / 2.0f - childAt.getY());
                        childAt.setScaleX(view.getScaleX());
                        childAt.setScaleY(view.getScaleY());
                        // Clip to the part of the child inside the container; a child at x = -20
                        // in a 100-wide container keeps columns 20 up to min(120, its width).
                        childAt.setClipBounds(new Rect((int) Math.max(-childAt.getX(), 0.0f), (int) Math.max(-childAt.getY(), 0.0f), (int) Math.min(((float) width) - childAt.getX(), (float) childAt.getWidth()), (int) Math.min(((float) height) - childAt.getY(), (float) childAt.getHeight())));
                    }
                }
            }
            state.d.invoke();
            return true;
        } catch (Exception e) {
            ((i24) errorReporter).a("SqueezebackAdPresenter.overlay pre-draw", e);
            // Returning true lets the frame draw even when adjusting the children failed.
            return true;
        }
    }
}
