package unnamed;

import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call into the Material 3 tooltip composable with captured arguments, invoked by the
 * composer on recomposition.
 */
public final class TooltipComposable implements Function2 {
    public final PopupPositionProvider positionProvider;
    public final ComposableLambdaImpl tooltip;
    public final TooltipState state;
    public final Modifier modifier;
    public final boolean focusable;
    public final ComposableLambdaImpl content;

    /**
     * The trailing int is accepted but not stored; the changed flags are rebuilt in invoke.
     */
    public TooltipComposable(PopupPositionProvider positionProvider, ComposableLambdaImpl tooltip, TooltipState tooltipState,
            Modifier modifier, boolean z, ComposableLambdaImpl content, int i) {
        this.positionProvider = positionProvider;
        this.tooltip = tooltip;
        this.state = tooltipState;
        this.modifier = modifier;
        this.focusable = z;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // Fixed flag value marks the parameters for the runtime; it must stay matched to the
        // parameter list of TooltipKt.b.
        int i2 = RecomposeScopeImplKt.updateChangedFlags(100663345);
        // The second invoke argument is ignored.
        TooltipKt.b(this.positionProvider, this.tooltip, this.state, this.modifier, this.focusable, this.content, (Composer) composer, i2);
        return Unit.INSTANCE;
    }
}
