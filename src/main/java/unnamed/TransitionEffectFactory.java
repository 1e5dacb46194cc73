package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt$rememberTransition$lambda$3$0$$inlined$onDispose$1;
import androidx.compose.animation.core.TransitionKt$updateTransition$lambda$1$0$$inlined$onDispose$1;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

/**
 * Builds the dispose handle for a DisposableEffect around a Transition. Kind 0 is used for
 * rememberTransition; any other kind for updateTransition.
 */
public final class TransitionEffectFactory implements Function1 {
    public final byte kind;
    public final Transition transition;

    public TransitionEffectFactory(Transition transition, byte kind) {
        this.kind = kind;
        this.transition = transition;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The scope itself is unused; only the transition is captured by the returned
                // handle.
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
                return new TransitionKt$rememberTransition$lambda$3$0$$inlined$onDispose$1(this.transition);
            default:
                DisposableEffectScope effectScope = (DisposableEffectScope) obj;
                return new TransitionKt$updateTransition$lambda$1$0$$inlined$onDispose$1(this.transition);
        }
    }
}
