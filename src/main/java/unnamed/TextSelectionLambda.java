package unnamed;

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 takes an Offset and always throws; any other kind treats the argument as a Throwable and
 * calls a() on the selection state.
 */
public final class TextSelectionLambda implements Function1 {

    public final TextFieldSelectionState selectionState;

    public TextSelectionLambda(TextFieldSelectionState selectionState, byte b) {
        this.kind = b;
        this.selectionState = selectionState;
    }

    public final byte kind;

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                Offset offset = (Offset) obj;
                throw null;
            default:
                Throwable th = (Throwable) obj;
                this.selectionState.a();
                return Unit.INSTANCE;
        }
    }
}
