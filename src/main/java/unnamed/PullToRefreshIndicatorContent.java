package unnamed;

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose content lambda that draws the pull-to-refresh indicator with arguments captured at
 * creation. Compose passes the composer and a boxed changed-flags int.
 */
public final class PullToRefreshIndicatorContent implements Function2 {
    public final PullToRefreshDefaults defaults;
    public final Modifier modifier;
    public final long containerColor, contentColor;
    public final float threshold;

    public PullToRefreshIndicatorContent(PullToRefreshDefaults defaults, Modifier modifier, long containerColor, long contentColor, float threshold, int changedFlags) {
        this.threshold = threshold;
        this.defaults = defaults;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        PullToRefreshDefaults pullToRefreshDefaults = PullToRefreshDefaults.INSTANCE;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1572865);
        defaults.a(modifier, containerColor, contentColor, threshold, composer, changed);
        return Unit.INSTANCE;
    }
}
