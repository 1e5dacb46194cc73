package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Adapts a one-argument callback to a two-argument function, passing only the first argument and
 * returning Unit; both kinds behave the same.
 */
public final class UnitCallbackAdapter implements Function2 {
    public final byte kind;
    public final Function1 callback;

    public UnitCallbackAdapter(Function1 function1, byte b) {
        this.kind = b;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.callback.invoke(obj);
                return unit;
            default:
                this.callback.invoke(obj);
                return unit;
        }
    }
}
