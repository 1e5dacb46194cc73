/*
 * Cancels one work item by id, invoking CancelWorkRunnable's static cancel method through
 * reflection with the WorkManager and the spec id.
 */
package unnamed

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl

/**
 * Kind 15: the transaction of ActionFunction3's cancel-by-id (WorkManager's CancelWorkRunnable):
 * the work and its dependents are cancelled in the database, the processor stops it and every
 * scheduler drops it. The served WorkManager keeps that step private, so it is called through
 * reflection.
 */
class DatabaseTask(
    private val database: WorkDatabase,
    private val workSpecId: String,
    private val workManager: WorkManagerImpl,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // The class and method are looked up on every run; if either is absent, or cancel throws,
        // the reflection exception propagates out of run.
        Class.forName("androidx.work.impl.utils.CancelWorkRunnable")
            .getDeclaredMethod("cancel", WorkManagerImpl::class.java, String::class.java)
            .also { it.isAccessible = true }
            .invoke(null, workManager, workSpecId)
    }
}
