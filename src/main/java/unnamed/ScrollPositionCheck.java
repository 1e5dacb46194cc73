package unnamed;

import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import kotlin.jvm.functions.Function0;

/**
 * Compose scroll check. Mode 0 is true while field a is below field b. Any other mode is true
 * while a is above zero.
 */
public final class ScrollPositionCheck implements Function0 {
    public final byte mode;
    public final TextFieldScrollerPosition position;

    public ScrollPositionCheck(TextFieldScrollerPosition textFieldScrollerPosition, byte b) {
        this.mode = b;
        this.position = textFieldScrollerPosition;
    }

    public final Object invoke() {
        byte b = this.mode;
        boolean z = false;
        TextFieldScrollerPosition textFieldScrollerPosition = this.position;
        switch (b) {
            case 0:
                if (((SnapshotMutableFloatStateImpl) textFieldScrollerPosition.a).a() < ((SnapshotMutableFloatStateImpl) textFieldScrollerPosition.b).a()) {
                    z = true;
                    break;
                }
                break;
            default:
                if (((SnapshotMutableFloatStateImpl) textFieldScrollerPosition.a).a() > 0.0f) {
                    z = true;
                    break;
                }
                break;
        }
        return Boolean.valueOf(z);
    }
}
