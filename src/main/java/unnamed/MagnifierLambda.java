package unnamed;

import androidx.compose.foundation.MagnifierNode;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * {@code Function0} callbacks of a {@link MagnifierNode}; {@code kind} selects the body.
 */
public final class MagnifierLambda implements Function0 {
    /**
     * 0 runs y2() and returns Unit, 1 returns the offset stored in C, and any other value returns
     * the node's window position.
     */
    public final byte kind;
    public final MagnifierNode node;

    public MagnifierLambda(MagnifierNode magnifierNode, byte b) {
        this.kind = b;
        this.node = magnifierNode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        MagnifierNode magnifierNode = this.node;
        switch (i) {
            case 0:
                magnifierNode.y2();
                return Unit.INSTANCE;
            case 1:
                return new Offset(magnifierNode.C);
            default:
                // A is a snapshot state, so reading it inside a snapshot observer registers a
                // dependency and the callback runs again when the coordinates change.
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) ((SnapshotMutableStateImpl) magnifierNode.A).getValue();
                // Without coordinates the offset is unspecified (NaN, NaN).
                return new Offset(layoutCoordinates != null ? layoutCoordinates.c0(0L) : 9205357640488583168L);
        }
    }
}
