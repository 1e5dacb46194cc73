package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    private final byte kind;
    public final CoordinatorLayout.Behavior behavior;
    public final View child;

    public TouchExplorationListener(CoordinatorLayout.Behavior behavior, View view, byte kind) {
        this.kind = kind;
        this.behavior = behavior;
        this.child = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        switch (this.kind) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.behavior;
                View child = this.child;
                if (enabled && hideBottomViewOnScrollBehavior.j == 1) {
                    hideBottomViewOnScrollBehavior.y(child);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) this.behavior;
                View child2 = this.child;
                // This variant also requires d to be set.
                if (hideViewOnScrollBehavior.d && enabled && hideViewOnScrollBehavior.k == 1) {
                    hideViewOnScrollBehavior.z(child2);
                    return;
                }
                return;
        }
    }
}
