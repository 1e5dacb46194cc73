package unnamed;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerEventKt;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Routes pointer and drag input to the observer; the byte picks the handler.
 */
public final class TextDragFunction implements Function1 {
    public final byte kind;
    public final TextDragObserver observer;

    public TextDragFunction(TextDragObserver textDragObserver, byte kind) {
        this.kind = kind;
        this.observer = textDragObserver;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object unit = Unit.INSTANCE;
        TextDragObserver textDragObserver = this.observer;
        switch (kind) {
            case 0:
                textDragObserver.b(((Offset) obj).a, SelectionAdjustment.Companion.a);
                return unit;
            case 1:
                // Kind 1 and the default branch are identical: report the position change, then
                // call a() on the change.
                PointerInputChange pointerInputChange = (PointerInputChange) obj;
                textDragObserver.d(PointerEventKt.f(pointerInputChange, false));
                pointerInputChange.a();
                return unit;
            default:
                PointerInputChange pointerInputChange2 = (PointerInputChange) obj;
                textDragObserver.d(PointerEventKt.f(pointerInputChange2, false));
                pointerInputChange2.a();
                return unit;
        }
    }
}
