package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

import okhttp3.android.AndroidDns;

/**
 * Runs a task according to the mode byte: inline, through AndroidDns.c, or on an ArchTaskExecutor
 * executor; any other mode drops the task silently.
 */
public final class DispatchExecutor implements Executor {
    public final byte mode;

    public DispatchExecutor(byte b) {
        this.mode = b;
    }

    private final void discardRunnable(Runnable runnable) {
    }

    private final void postRunnable(Runnable runnable) {
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // Runs synchronously on the calling thread.
                runnable.run();
                return;
            case 1:
                AndroidDns.c(runnable);
                return;
            case 2:
                ArchTaskExecutor.getInstance().a.b.execute(runnable);
                return;
            default:
                return;
        }
    }
}
