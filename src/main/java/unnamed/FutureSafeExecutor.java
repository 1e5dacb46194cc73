package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FutureSafeExecutor implements Executor {
    public final Executor delegate;
    public final AbstractFuture future;

    public FutureSafeExecutor(Executor executor, AbstractFuture abstractFuture) {
        this.delegate = executor;
        this.future = abstractFuture;
    }

    @Override
    public final void execute(Runnable runnable) {
        Executor executor = this.delegate;
        try {
            executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            // A rejected task does not escape to the caller. It is passed to the future instead.
            this.future.v(e);
        }
    }
}
