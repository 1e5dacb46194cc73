package unnamed;

import androidx.camera.camera2.pipe.core.AndroidThreads;

import java.util.concurrent.ThreadFactory;

/**
 * Maps tid to a thread priority from 1 to 10 and wraps each task with tid.
 */
public final class PriorityThreadFactory implements ThreadFactory {
    public final NamedThreadFactory2 delegate;
    public final int tid;

    public PriorityThreadFactory(int i, NamedThreadFactory2 namedThreadFactory2) {
        this.tid = i;
        this.delegate = namedThreadFactory2;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int i = 0;
        int priority;
        // The first threshold the value reaches gives the thread priority; none reached means 10.
        while (true) {
            int i2 = this.tid;
            priority = 10;
            if (i >= 10) {
                int[] thresholds = AndroidThreads.a;
                break;
            }
            if (i2 >= AndroidThreads.a[i]) {
                // Index 0 is the first entry checked, so it gives priority 1. If tid meets the
                // first threshold, the thread gets priority 1.
                priority = i + 1;
                break;
            }
            i++;
        }
        Thread thread = this.delegate.newThread(new ScrollRestoreLambda(this.tid, runnable, (byte) 1));
        thread.setPriority(priority);
        return thread;
    }
}
