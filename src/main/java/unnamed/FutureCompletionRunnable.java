package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

/**
 * Completes a future with the supplier's result unless cancelled was already set; both kinds
 * behave the same.
 */
public final class FutureCompletionRunnable implements Runnable {
    public final byte kind;
    public final AtomicBoolean cancelled;
    public final CallbackToFutureAdapter.Completer completer;
    public final Function0 supplier;

    public FutureCompletionRunnable(AtomicBoolean cancelled, CallbackToFutureAdapter.Completer completer, Function0 supplier, byte kind) {
        this.kind = kind;
        this.cancelled = cancelled;
        this.completer = completer;
        this.supplier = supplier;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        Function0 supplier = this.supplier;
        CallbackToFutureAdapter.Completer completer = this.completer;
        AtomicBoolean cancelled = this.cancelled;
        switch (kind) {
            case 0:
                // Checked once before invoking; a cancel arriving during invoke does not stop
                // completion.
                if (!cancelled.get()) {
                    try {
                        completer.set(supplier.invoke());
                        return;
                    } catch (Throwable error) {
                        completer.setException(error);
                        return;
                    }
                } else {
                    return;
                }
            default:
                if (!cancelled.get()) {
                    try {
                        completer.set(supplier.invoke());
                        return;
                    } catch (Throwable error) {
                        completer.setException(error);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
