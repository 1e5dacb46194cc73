package unnamed;

import android.util.Range;

import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores the completer in the shared reference so that other code can finish the future later. The
 * returned string only labels the future. Kinds other than 0 and 1 take the last label.
 */
public final class CompleterResolver2 implements CallbackToFutureAdapter.Resolver {
    public final byte field;
    public final AtomicReference reference;

    public CompleterResolver2(AtomicReference atomicReference, byte b) {
        this.field = b;
        this.reference = atomicReference;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        byte kind = this.field;
        AtomicReference completerReference = this.reference;
        switch (kind) {
            case 0:
                completerReference.set(completer);
                return "Data closed";
            case 1: {
                Range range = EncoderImpl.j;
                completerReference.set(completer);
                return "acquireInputBuffer";
            }
            default:
                completerReference.set(completer);
                return "Terminate InputBuffer";
        }
    }
}
