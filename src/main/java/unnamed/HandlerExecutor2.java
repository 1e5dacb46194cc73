package unnamed;

import androidx.media3.common.util.HandlerWrapper;

import java.util.concurrent.Executor;

/**
 * Executor that posts each runnable to the wrapped handler; kind does not change behavior.
 */
public final class HandlerExecutor2 implements Executor {
    public final byte kind;
    public final HandlerWrapper handler;

    public HandlerExecutor2(HandlerWrapper handlerWrapper, byte b) {
        this.kind = b;
        this.handler = handlerWrapper;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            default:
                this.handler.j(runnable);
                return;
        }
    }
}
