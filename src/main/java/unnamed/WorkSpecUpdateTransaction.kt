/*
 * Runs as a Runnable that rewrites one stored work spec and its tags through the DAOs of the given
 * WorkDatabase, and it opens no transaction of its own. The merged spec goes through
 * wrapWorkSpecIfNeeded with the scheduler list before it is stored. The tag rows for workSpecId
 * are then deleted and inserted again. The running flag decides whether the schedule marker and
 * the progress rows are reset as well.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.wrapWorkSpecIfNeeded

/**
 * The transaction of ByteKeyedFunction0's periodic-work update ("because_you_read_push"): the
 * stored spec is replaced by the new one (keeping its run count, last enqueue time, period count
 * and schedule override, one generation on), its tags are rewritten, and idle work is marked
 * unscheduled with its progress dropped so the schedulers pick it up again.
 */
class WorkSpecUpdateTransaction(
    private val database: WorkDatabase,
    private val workSpecId: String,
    private val oldSpec: WorkSpec,
    private val newSpec: WorkSpec,
    private val schedulers: List<Scheduler>,
    private val tags: Set<String>,
    private val running: Boolean,
    private val workManager: WorkManagerImpl,
) : Runnable {
    override fun run() {
        val workSpecDao = database.workSpecDao()
        val workTagDao = database.workTagDao()
        // State is carried over too, so an update never moves the work to another state;
        // generation 3 becomes 4.
        val updatedSpec = newSpec.copy(
            state = oldSpec.state,
            runAttemptCount = oldSpec.runAttemptCount,
            lastEnqueueTime = oldSpec.lastEnqueueTime,
            generation = oldSpec.generation + 1,
            periodCount = oldSpec.periodCount,
            nextScheduleTimeOverride = oldSpec.nextScheduleTimeOverride,
            nextScheduleTimeOverrideGeneration = oldSpec.nextScheduleTimeOverrideGeneration,
        )
        workSpecDao.updateWorkSpec(wrapWorkSpecIfNeeded(schedulers, updatedSpec))
        // Deleting before inserting makes the stored tag set an exact copy of tags, so any old tag
        // that is not in it is dropped.
        workTagDao.deleteByWorkSpecId(workSpecId)
        workTagDao.insertTags(workSpecId, tags)
        if (!running) {
            workSpecDao.markWorkSpecScheduled(workSpecId, -1L)
            database.workProgressDao().delete(workSpecId)
        }
    }
}
