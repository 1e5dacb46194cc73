package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletableDeferred;

/**
 * One Function1 shared by several call sites; classId picks the branch. Every branch ignores the
 * Throwable argument and completes the deferred, so failure and success both resolve it.
 */
public final class DeferredCompletion implements Function1 {
    public final byte classId;
    public final CompletableDeferred deferred;

    public DeferredCompletion(CompletableDeferred completableDeferred, byte b) {
        this.classId = b;
        this.deferred = completableDeferred;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(final Object obj) {
        byte b = this.classId;
        switch (b) {
            case 0: {
                Throwable th = (Throwable) obj;
                this.deferred.complete(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable th = (Throwable) obj;
                this.deferred.complete(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                Throwable th = (Throwable) obj;
                // Branch 2 completes with null rather than Unit, so its awaiters receive null.
                this.deferred.complete(null);
                return Unit.INSTANCE;
            }
            case 3: {
                Throwable th = (Throwable) obj;
                this.deferred.complete(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 4: {
                Throwable th = (Throwable) obj;
                this.deferred.complete(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                Throwable th = (Throwable) obj;
                this.deferred.complete(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
