package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import kotlin.jvm.functions.Function0;

public final class ScrollBoundsCheck implements Function0 {
    public final byte kind;
    public final ScrollState scrollState;

    public ScrollBoundsCheck(ScrollState scrollState, byte kind) {
        this.kind = kind;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 is true while the position is below the maximum, meaning more content
                // lies ahead; other kinds are true when scrolled past the start.
                return Boolean.valueOf(((SnapshotMutableIntStateImpl) this.scrollState.a).f() < ((SnapshotMutableIntStateImpl) this.scrollState.e).f());
            default:
                return Boolean.valueOf(((SnapshotMutableIntStateImpl) this.scrollState.a).f() > 0);
        }
    }
}
