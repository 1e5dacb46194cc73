package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Calls both functions in order with the same argument; the mode byte is stored but never read.
 */
public final class ChainedStateObserver implements Function1 {
    public final byte mode;
    public final Function1 first;
    public final Function1 second;

    public ChainedStateObserver(Function1 function1, Function1 function12, byte b) {
        this.mode = b;
        this.first = function1;
        this.second = function12;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The first function always runs before the second.
        this.first.invoke(obj);
        this.second.invoke(obj);
        return Unit.INSTANCE;
    }
}
