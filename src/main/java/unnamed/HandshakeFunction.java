package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

/**
 * Kind 0 builds the handshake value from the function; other values invoke the function and return
 * Unit.
 */
public final class HandshakeFunction implements Function0 {
    public final Function0 function;
    public final byte kind;

    public HandshakeFunction(Function0 function0, byte b) {
        this.kind = b;
        this.function = function0;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Function0 function0 = this.function;
        switch (b) {
            case 0:
                return Handshake.a(function0);
            default:
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
