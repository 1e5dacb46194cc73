package unnamed;

import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The lambda recomposes the tooltip with the values captured when it was created.
 */
public final class TooltipComposableLambda implements Function2 {
    public final TooltipScope tooltipScope;
    public final Modifier modifier;
    public final float size;
    public final Shape shape;
    public final long contentColor;
    public final long containerColor;
    public final ComposableLambdaImpl content;
    public final int changed;

    public TooltipComposableLambda(TooltipScope tooltipScope, Modifier modifier, float size, Shape shape, long contentColor, long containerColor, ComposableLambdaImpl content, int changed) {
        this.tooltipScope = tooltipScope;
        this.modifier = modifier;
        this.size = size;
        this.shape = shape;
        this.contentColor = contentColor;
        this.containerColor = containerColor;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // OR-ing 1 into changed before updateChangedFlags marks the call as forced. The captured
        // flags are reused instead of the caller's value.
        TooltipKt.a(this.tooltipScope, this.modifier, this.size, this.shape, this.contentColor, this.containerColor, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
