package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Every kind does the same thing: it passes the current transition value to c on the layer scope.
 * The value must be a Number.
 */
public final class TransitionAlphaUpdater implements Function1 {
    public final byte kind;
    public final Transition.TransitionAnimationState state;

    /**
     * kind only selects between identical branches.
     */
    public TransitionAlphaUpdater(Transition.TransitionAnimationState transitionAnimationState, byte kind) {
        this.kind = kind;
        this.state = transitionAnimationState;
    }

    @Override
    public final Object invoke(Object graphicsLayerScope) {
        switch (this.kind) {
            case 0:
                ((GraphicsLayerScope) graphicsLayerScope).c(((Number) this.state.getValue()).floatValue());
                return Unit.INSTANCE;
            case 1:
                ((GraphicsLayerScope) graphicsLayerScope).c(((Number) this.state.getValue()).floatValue());
                return Unit.INSTANCE;
            default:
                ((GraphicsLayerScope) graphicsLayerScope).c(((Number) this.state.getValue()).floatValue());
                return Unit.INSTANCE;
        }
    }
}
