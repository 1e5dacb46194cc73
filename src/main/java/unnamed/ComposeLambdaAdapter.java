package unnamed;

import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Wraps a no-argument function as a one-argument function and ignores the argument. Kind 0 returns
 * Unit, and the other kinds return the function's result.
 */
public final class ComposeLambdaAdapter implements Function1 {
    public final byte $kind;
    public final Function0 function;

    public ComposeLambdaAdapter(Function0 function0, byte b) {
        this.$kind = b;
        this.function = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object invoke;
        switch (this.$kind) {
            case 0:
                this.function.invoke();
                return Unit.INSTANCE;
            case 1:
                invoke = this.function.invoke();
                break;
            default:
                // The cast makes a result that is not an Offset fail here.
                invoke = (Offset) this.function.invoke();
                break;
        }
        return invoke;
    }
}
