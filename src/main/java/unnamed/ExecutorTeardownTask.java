package unnamed;

import androidx.fragment.app.FragmentTransition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Tears down a list: mode 0 hands it to FragmentTransition, and any other mode shuts down every
 * ExecutorService in it.
 */
public final class ExecutorTeardownTask implements Runnable {
    public final byte mode;
    public final ArrayList tasks;

    public ExecutorTeardownTask(ArrayList component1, byte component2) {
        mode = component2;
        tasks = component1;
    }

    @Override
    public final void run() {
        try {
            byte mode = this.mode;
            ArrayList tasks = this.tasks;
            switch (mode) {
                case 0 -> FragmentTransition.c(4, tasks);
                default -> {
                    ArrayList arrayList2 = tasks;
                    Iterator it2 = arrayList2.iterator();
                    // Every executor is interrupted before any waiting starts. This way the
                    // one-second waits overlap instead of each executor being stopped only after
                    // the previous one's wait ends.
                    while (it2.hasNext()) {
                        ((ExecutorService) it2.next()).shutdownNow();
                    }
                    Iterator it3 = arrayList2.iterator();
                    while (it3.hasNext()) {
                        ((ExecutorService) it3.next()).awaitTermination(1L, TimeUnit.SECONDS);
                    }
                }
            }
        } catch (Throwable th) {
            // awaitTermination can throw InterruptedException, and this passes it on without
            // wrapping it.
            throw rethrow(th);
        }
    }

    // rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
