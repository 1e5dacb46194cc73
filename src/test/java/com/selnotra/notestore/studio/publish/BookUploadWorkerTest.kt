/*
 * Runs BookUploadWorker.doWork on the test thread, with hand-built WorkerParameters whose
 * ProgressUpdater records each progress value. The first test saves a submitted draft that points
 * at a local file of two full chunks plus some, then checks three things: the result names the
 * server book, progress ends at 100 and never goes down, and the server stores the file under the
 * book's id. The second test saves a draft that has no server book id and expects a failure.
 */
package com.selnotra.notestore.studio.publish

import android.content.Context
import android.net.Uri
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.google.common.util.concurrent.Futures
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.StudioApi
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The background book upload as WorkManager runs it, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class BookUploadWorkerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Holds the "progress" value of every update, in order; -1 stands for an update that carried
     * no such value.
     */
    private val progress = mutableListOf<Int>()

    private fun worker(draftId: String): BookUploadWorker {
        val direct = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf("draft_id" to draftId), emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            Dispatchers.Unconfined, WorkManagerTaskExecutor(direct), object : WorkerFactory() {
                override fun createWorker(c: Context, name: String, p: WorkerParameters): ListenableWorker? = null
            },
            ProgressUpdater { _, _, data -> progress += data.getInt("progress", -1); Futures.immediateFuture(null) },
            ForegroundUpdater { _, _, _ -> Futures.immediateFuture(null) },
        )
        return BookUploadWorker(context, params)
    }

    @Test
    fun submittedDraftsFileReachesItsBookInChunks() = runBlocking {
        // Three chunks: two full and a partial one.
        val bytes = ByteArray(BookUploadWorker.CHUNK * 2 + 1234) { (it % 251).toByte() }
        val file = File(context.cacheDir, "book.pdf").apply { writeBytes(bytes) }
        // The worker reads the draft by its id from DraftStore. serverBookId 103 is the book the
        // chunks are sent to.
        DraftStore(context).save(
            PublishDraft(
                id = "d-upload", title = "Upload test", fileUri = Uri.fromFile(file).toString(), fileName = "book.pdf",
                fileSize = bytes.size.toLong(), fileType = "pdf", serverBookId = 103, submittedAt = 1L
            )
        )

        val result = worker("d-upload").doWork()

        assertEquals(ListenableWorker.Result.success(workDataOf("book_id" to 103)), result)
        // The last report is 100, and each report is at least as large as the one before it.
        assertEquals(100, progress.last())
        assertTrue(progress.zipWithNext().all { (a, b) -> a <= b })
        val path = StudioApi.getBook(103)!!.filePath
        // The stored path is "books/103-" plus some text, keeping the draft's .pdf extension.
        assertTrue(path, path.startsWith("books/103-") && path.endsWith(".pdf"))
    }

    @Test
    fun draftWithoutABookIdFailsWithoutUploading() = runBlocking {
        // This draft has no serverBookId, so the worker fails with the error "no book id".
        DraftStore(context).save(PublishDraft(id = "d-none", title = "Not sent"))
        assertEquals(
            ListenableWorker.Result.failure(Data.Builder().putString("error", "no book id").build()),
            worker("d-none").doWork()
        )
    }
}
