package unnamed;

import ads_mobile_sdk.qe4;
import ads_mobile_sdk.sn3;

import com.google.common.base.Function;

/**
 * Forwards bytes to the handler with a new qe4 on each call. Only the flag differs: true for kind
 * 0, false otherwise. Always returns null.
 */
public final class ByteResultForwarder implements Function {
    public final byte kind;
    public final sn3 handler;

    public ByteResultForwarder(sn3 handler, byte kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                byte[] bytes = (byte[]) obj;
                this.handler.a(new qe4(), bytes, true);
                return null;
            default:
                byte[] data = (byte[]) obj;
                this.handler.a(new qe4(), data, false);
                return null;
        }
    }
}
