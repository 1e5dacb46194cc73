package unnamed;

import androidx.compose.material3.internal.AnchoredDraggableState;

import kotlin.jvm.functions.Function0;

/**
 * Reads from the draggable state; only mode 0 returns a value.
 */
public final class AnchoredDragStateGetter implements Function0 {
    public final byte mode;
    public final AnchoredDraggableState state;

    public AnchoredDragStateGetter(AnchoredDraggableState anchoredDraggableState, byte mode) {
        this.mode = mode;
        this.state = anchoredDraggableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return this.state.c();
            default:
                // Any mode other than 0 calls the read and then always throws
                // NullPointerException.
                this.state.c();
                throw null;
        }
    }
}
