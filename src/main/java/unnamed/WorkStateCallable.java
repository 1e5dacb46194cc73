package unnamed;

import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import java.util.concurrent.Callable;

/**
 * Mode 0 returns true when the run should be skipped. Any other mode returns true only when it
 * moved the work from ENQUEUED to RUNNING.
 */
public final class WorkStateCallable implements Callable {
    public final byte mode;
    public final WorkerWrapper workerWrapper;

    public WorkStateCallable(WorkerWrapper workerWrapper, byte b) {
        this.mode = b;
        this.workerWrapper = workerWrapper;
    }

    public final Object call() {
        Boolean result;
        byte b = this.mode;
        WorkerWrapper workerWrapper = this.workerWrapper;
        switch (b) {
            case 0:
                WorkSpec workSpec = workerWrapper.a;
                WorkInfo.State state = workSpec.b;
                WorkInfo.State state2 = WorkInfo.State.ENQUEUED;
                // Work that is not ENQUEUED is skipped straight away.
                if (state != state2) {
                    Logger.a().getClass();
                    result = Boolean.valueOf(true);
                    break;
                }
                // Periodic work, or enqueued work with a k above zero, is skipped until the time
                // from a() arrives.
                if (!workSpec.c() && (workSpec.b != state2 || workSpec.k <= 0) || System.currentTimeMillis() >= workSpec.a()) {
                    result = Boolean.valueOf(false);
                    break;
                }
                Logger.a().getClass();
                result = Boolean.valueOf(true);
                break;
            default:
                WorkSpecDao workSpecDao = workerWrapper.i;
                String str3 = workerWrapper.c;
                WorkInfo.State k = workSpecDao.k(str3);
                if (k == WorkInfo.State.ENQUEUED) {
                    // The state change happens only from ENQUEUED, so a second caller gets false
                    // and m stays unset.
                    workSpecDao.u(WorkInfo.State.RUNNING, str3);
                    workSpecDao.F(str3);
                    workSpecDao.z(-256, str3);
                    workerWrapper.f.getClass();
                    result = Boolean.valueOf(true);
                    workerWrapper.m = true;
                } else {
                    result = Boolean.valueOf(false);
                }
                return result;
        }
        return result;
    }
}
