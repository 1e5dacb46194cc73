package unnamed;

import androidx.compose.foundation.ScrollNode;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import kotlin.jvm.functions.Function0;

/**
 * Reads the scroll node's state on each call, so the returned float reflects the current scroll at
 * the time it is asked for.
 */
public final class ScrollOffsetProvider implements Function0 {
    public final byte mode;
    public final ScrollNode node;

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        ScrollNode scrollNode = this.node;
        switch (mode) {
            case 0:
                // The int state is widened to Float because the caller expects a Float supplier.
                return Float.valueOf(((SnapshotMutableIntStateImpl) scrollNode.o.a).f());
            default:
                return Float.valueOf(((SnapshotMutableIntStateImpl) scrollNode.o.e).f());
        }
    }

    public ScrollOffsetProvider(ScrollNode scrollNode, byte b) {
        this.mode = b;
        this.node = scrollNode;
    }
}
