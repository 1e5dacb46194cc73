package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompose restart lambda for the pull-to-refresh indicator, replaying the captured arguments on
 * the same defaults instance.
 */
public final class PullToRefreshIndicatorComposable implements Function2 {
    public final PullToRefreshDefaults defaults;
    public final Modifier modifier;
    public final float indicatorOffset;
    public final RoundedCornerShape shape;
    public final long containerColor;
    public final float elevation;
    public final ComposableLambdaImpl content;
    public final int changed;

    public PullToRefreshIndicatorComposable(PullToRefreshDefaults defaults, Modifier modifier, float indicatorOffset, RoundedCornerShape shape, long containerColor, float elevation, ComposableLambdaImpl content, int changed) {
        this.defaults = defaults;
        this.modifier = modifier;
        this.indicatorOffset = indicatorOffset;
        this.shape = shape;
        this.containerColor = containerColor;
        this.elevation = elevation;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Reads the shared defaults instance; the call below still uses the captured one.
        PullToRefreshDefaults pullToRefreshDefaults = PullToRefreshDefaults.a;
        // Bit 1 is set on changed so the restarted call is treated as forced; dropping it could
        // let recomposition skip the indicator.
        this.defaults.b(this.modifier, this.indicatorOffset, this.shape, this.containerColor, this.elevation, this.content, composer, RecomposeScopeImplKt.a(this.changed | 1));
        return Unit.INSTANCE;
    }
}
