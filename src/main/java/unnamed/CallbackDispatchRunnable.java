package unnamed;

import androidx.media3.decoder.Decoder;

/**
 * Runs one of two callback methods chosen by kind; kind 0 calls y and every other value falls
 * through to o.
 */
public final class CallbackDispatchRunnable implements Runnable {

    public final byte kind;
    public final Decoder.Callback callback;

    public CallbackDispatchRunnable(Decoder.Callback callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Decoder.Callback callback = this.callback;
        switch (kind) {
            case 0:
                callback.y();
                return;
            default:
                callback.o();
                return;
        }
    }
}
