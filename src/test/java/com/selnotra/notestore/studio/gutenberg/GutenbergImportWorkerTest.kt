package com.selnotra.notestore.studio.gutenberg

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Gutenberg import worker as WorkManager runs it. */
@RunWith(RobolectricTestRunner::class)
class GutenbergImportWorkerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun worker(input: Data): GutenbergImportWorker {
        val direct = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            Dispatchers.Unconfined, WorkManagerTaskExecutor(direct), object : WorkerFactory() {
                override fun createWorker(c: Context, name: String, p: WorkerParameters): ListenableWorker? = null
            },
            ProgressUpdater { _, _, _ -> Futures.immediateFuture(null) },
            ForegroundUpdater { _, _, _ -> Futures.immediateFuture(null) },
        )
        return GutenbergImportWorker(context, params)
    }

    @Test
    fun missingGutenbergIdFailsWithoutWork() = runBlocking {
        assertEquals(
            ListenableWorker.Result.failure(Data.Builder().putString("error", "generic").build()),
            worker(Data.EMPTY).doWork()
        )
    }
}
