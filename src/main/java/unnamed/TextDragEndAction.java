package unnamed;

import androidx.compose.foundation.text.TextDragObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Ends a text drag: classId 0 reports a normal stop and any other value reports a cancel.
 */
public final class TextDragEndAction implements Function0 {
    public final byte classId;
    public final TextDragObserver observer;

    public TextDragEndAction(TextDragObserver textDragObserver, byte b) {
        this.classId = b;
        this.observer = textDragObserver;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        TextDragObserver textDragObserver = this.observer;
        // Both branches return Unit so the caller gets a value either way.
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                textDragObserver.onStop();
                return unit;
            default:
                textDragObserver.onCancel();
                return unit;
        }
    }
}
