package unnamed;

import androidx.work.Configuration;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import java.util.List;

/**
 * Passes each finished execution to the given schedulers through a serial executor.
 */
public final class ExecutionDispatchListener implements ExecutionListener {
    public final SerialExecutor executor;
    public final WorkDatabase database;
    public final List schedulers;
    public final Configuration configuration;

    public ExecutionDispatchListener(SerialExecutor serialExecutor, WorkDatabase workDatabase, List list, Configuration configuration) {
        this.executor = serialExecutor;
        this.database = workDatabase;
        this.schedulers = list;
        this.configuration = configuration;
    }

    @Override
    public final void onExecuted(WorkGenerationalId workGenerationalId, boolean needsReschedule) {
        int schedulersValue = Schedulers.a;
        this.executor.execute(new PurchaseResultRunnable(this.database, workGenerationalId, this.schedulers, this.configuration, (byte) 16));
    }
}
