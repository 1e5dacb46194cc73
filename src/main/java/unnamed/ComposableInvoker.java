package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * Packs the arguments of one of three composables so the call can be replayed when its scope
 * recomposes; kind picks the target and fixes which types arg1 to arg4 and block hold.
 */
public final class ComposableInvoker implements Function2 {
    public final byte kind;
    public final Object arg1;
    public final Object arg2;
    public final boolean enabled;
    public final Object arg3;
    public final Object arg4;
    public final Function block;
    /**
     * Changed-bit mask from the original call, passed back on every replay.
     */
    public final int changedFlags;

    /**
     * Kind 1: a context menu item.
     */
    public ComposableInvoker(String label, boolean enabled, ContextMenuColors colors, Modifier modifier, Function3 leadingIcon, Function0 onClick, int changedFlags) {
        this.kind = 1;
        arg1 = label;
        this.enabled = enabled;
        arg2 = colors;
        arg3 = modifier;
        arg4 = leadingIcon;
        block = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 2: an icon button.
     */
    public ComposableInvoker(Modifier modifier, Function0 onClick, boolean enabled, Shape shape, IconButtonColors colors, ComposableLambdaImpl content, int changedFlags) {
        this.kind = 2;
        arg1 = modifier;
        arg2 = onClick;
        this.enabled = enabled;
        arg3 = shape;
        arg4 = colors;
        block = content;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 0: a tooltip.
     */
    public ComposableInvoker(PopupPositionProvider positionProvider, TooltipState state, CoroutineScope scope, boolean enabled, MutableState tooltipSize, ComposableLambdaImpl tooltip, int changedFlags) {
        this.kind = 0;
        arg1 = positionProvider;
        arg2 = state;
        arg3 = scope;
        this.enabled = enabled;
        arg4 = tooltipSize;
        block = tooltip;
        this.changedFlags = changedFlags;
    }

    /**
     * The second argument is unused; first must be the Composer. A wrong pairing of kind and
     * argument types fails with ClassCastException here rather than at construction.
     */
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                PopupPositionProvider positionProvider = (PopupPositionProvider) arg1;
                TooltipState state = (TooltipState) arg2;
                CoroutineScope scope = (CoroutineScope) arg3;
                MutableState tooltipSize = (MutableState) arg4;
                ComposableLambdaImpl tooltip = (ComposableLambdaImpl) block;
                Composer composer = (Composer) first;
                // OR-ing in 1 sets the force bit, so the replayed call recomposes instead of being
                // skipped as unchanged.
                BasicTooltipKt.b(positionProvider, state, scope, this.enabled, tooltipSize, tooltip, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                String label = (String) arg1;
                ContextMenuColors colors = (ContextMenuColors) arg2;
                Modifier modifier = (Modifier) arg3;
                Function3 leadingIcon = (Function3) arg4;
                Function0 onClick = (Function0) block;
                Composer composer = (Composer) first;
                ContextMenuUiKt.c(label, this.enabled, colors, modifier, leadingIcon, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 is treated as the icon button, so only kind 2 is
            // meaningful here.
            default: {
                Modifier modifier = (Modifier) arg1;
                Function0 onClick = (Function0) arg2;
                Shape shape = (Shape) arg3;
                IconButtonColors colors = (IconButtonColors) arg4;
                ComposableLambdaImpl content = (ComposableLambdaImpl) block;
                Composer composer = (Composer) first;
                IconButtonKt.b(modifier, onClick, this.enabled, shape, colors, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
