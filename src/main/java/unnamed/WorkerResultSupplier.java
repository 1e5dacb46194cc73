package unnamed;

import androidx.work.Worker;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a Worker call to Function0: kind 0 runs doWork, and any other value returns the
 * foreground info.
 */
public final class WorkerResultSupplier implements Function0 {
    public final byte kind;
    public final Worker worker;

    public WorkerResultSupplier(Worker worker, byte kind) {
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Worker worker = this.worker;
        switch (kind) {
            case 0:
                return worker.doWork();
            default:
                return worker.getForegroundInfo();
        }
    }
}
