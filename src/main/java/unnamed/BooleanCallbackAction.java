package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Reports a fixed result to the handler: mode 0 sends false, and any other mode sends true.
 */
public final class BooleanCallbackAction implements Function0 {
    public final byte mode;
    public final ReaderResultHandler callback;

    public BooleanCallbackAction(ReaderResultHandler readerResultHandler, byte b) {
        this.mode = b;
        this.callback = readerResultHandler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ReaderResultHandler callback = this.callback;
        switch (this.mode) {
            case 0:
                callback.invoke(Boolean.FALSE);
                return unit;
            default:
                callback.invoke(Boolean.TRUE);
                return unit;
        }
    }
}
