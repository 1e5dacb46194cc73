package unnamed;

import com.selnotra.notestore.utils.TxtReaderActivity;

/**
 * Runs the delegate on the calling thread. priority 0 and 1 raise the thread priority first, and
 * other values run the delegate without changing priority.
 */
public final class PriorityRunnable implements Runnable {
    public final byte priority;
    public final Runnable delegate;

    public PriorityRunnable(Runnable runnable, byte priority) {
        this.priority = priority;
        this.delegate = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte priority = this.priority;
        Runnable runnable = this.delegate;
        switch (priority) {
            case 0:
                // The priority change stays on the thread after run returns, which matters on
                // pooled threads.
                android.os.Process.setThreadPriority(-16);
                runnable.run();
                return;
            case 1:
                android.os.Process.setThreadPriority(-3);
                runnable.run();
                return;
            // Only this path swallows everything the delegate throws, Errors included.
            default:
                float[] lineSpacings = TxtReaderActivity.LINE_SPACINGS;
                try {
                    runnable.run();
                    return;
                } catch (Throwable unused) {
                    return;
                }
        }
    }
}
