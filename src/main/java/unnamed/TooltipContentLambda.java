package unnamed;

import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that calls the basic tooltip again with the captured arguments.
 */
public final class TooltipContentLambda implements Function2 {
    public final PopupPositionProvider positionProvider;
    public final ComposableLambdaImpl tooltip;
    public final TooltipState state;
    public final Modifier modifier;
    public final ComposableLambdaImpl content;
    public final int changed;

    public TooltipContentLambda(PopupPositionProvider popupPositionProvider, ComposableLambdaImpl composableLambdaImpl, TooltipState tooltipState, Modifier modifier, ComposableLambdaImpl composableLambdaImpl2, int i) {
        this.positionProvider = popupPositionProvider;
        this.tooltip = composableLambdaImpl;
        this.state = tooltipState;
        this.modifier = modifier;
        this.content = composableLambdaImpl2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 1 is forced into the changed flags before they are updated for the restarted call,
        // so the callee redoes its work.
        int updatedChanged = RecomposeScopeImplKt.a(this.changed | 1);
        BasicTooltipKt.a(this.positionProvider, this.tooltip, this.state, this.modifier, this.content, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
