package unnamed;

import androidx.compose.animation.core.AnimationState;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 over an AnimationState; mode 0 reads its Offset value, other modes clear its flag f.
 */
public final class AnimationStateInvoker implements Function0 {
    public final byte mode;
    public final AnimationState state;

    public AnimationStateInvoker(AnimationState animationState, byte b) {
        this.mode = b;
        this.state = animationState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Unit unit = Unit.INSTANCE;
                AnimationVector2D animationVector2D = SelectionMagnifierKt.a;
                Offset offset = (Offset) this.state.getValue();
                // The packed value is read but unused; the Offset itself is returned.
                long packedValue = offset.a;
                return offset;
            case 1:
                // Modes 1 and default both set f to false and return Unit.
                this.state.f = false;
                return Unit.INSTANCE;
            default:
                this.state.f = false;
                return Unit.INSTANCE;
        }
    }
}
