package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

import java.util.concurrent.Callable;

/**
 * Picks one of four CrashlyticsWorker continuations by type; any code of 3 or more, or a negative
 * one, uses the last.
 */
public final class CallableContinuation implements Continuation {
    public final byte type;
    public final Callable callable;

    public CallableContinuation(Callable callable, byte b) {
        this.type = b;
        this.callable = callable;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        switch (this.type) {
            case 0:
                return CrashlyticsWorker.b(this.callable, task);
            case 1:
                return CrashlyticsWorker.g(this.callable, task);
            case 2:
                return CrashlyticsWorker.a(this.callable, task);
            default:
                return CrashlyticsWorker.f(this.callable, task);
        }
    }
}
