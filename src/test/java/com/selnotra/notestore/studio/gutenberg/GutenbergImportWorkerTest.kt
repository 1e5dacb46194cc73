/*
 * Runs the Gutenberg import worker directly by building its WorkerParameters by hand. Every
 * executor runs tasks on the calling thread and the dispatcher is unconfined, so doWork completes
 * inside runBlocking. One test checks that empty input fails with error "generic". The other
 * imports catalogue id 11, reads the created book back from the studio endpoints and downloads its
 * file to inspect it.
 */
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
import java.io.File
import java.net.URL
import java.util.UUID
import java.util.zip.ZipFile
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import androidx.work.workDataOf
import com.selnotra.notestore.TestServer
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Gutenberg import worker as WorkManager runs it, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class GutenbergImportWorkerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun worker(input: Data): GutenbergImportWorker {
        // Runs each task on the calling thread, so nothing is left on another thread when doWork
        // returns.
        val direct = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            Dispatchers.Unconfined, WorkManagerTaskExecutor(direct), object : WorkerFactory() {
                // This factory builds no worker, since the worker is constructed directly on the
                // return below.
                override fun createWorker(c: Context, name: String, p: WorkerParameters): ListenableWorker? = null
            },
            ProgressUpdater { _, _, _ -> Futures.immediateFuture(null) },
            ForegroundUpdater { _, _, _ -> Futures.immediateFuture(null) },
        )
        return GutenbergImportWorker(context, params)
    }

    @Test
    fun missingGutenbergIdFailsWithoutWork() = runBlocking {
        // Data.EMPTY has no "gid". The result must equal a failure whose output holds exactly the
        // error "generic", since Result equality compares output data.
        assertEquals(
            ListenableWorker.Result.failure(Data.Builder().putString("error", "generic").build()),
            worker(Data.EMPTY).doWork()
        )
    }

    @Test
    fun aCatalogueBookIsImportedWithItsFile() = runBlocking {
        val login = TestServer.signIn()
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", login.id.toString())
        } catch (answeredWithAnArray: JSONException) {
        }
        // As ImportClickListener queues a picked book: Alice is in the catalogue, not in the store.
        val input = workDataOf("gid" to 11, "title" to "Alice's Adventures in Wonderland", "category_id" to 1, "subcategory_id" to 11,
            "language_id" to 1, "category_type" to "", "allow_similar" to false, "cover_mode" to "generate", "cover_variant" to 0,
            "cover_title" to "Alice's Adventures in Wonderland", "cover_author" to "Carroll, Lewis", "cover_hint" to "Fiction", "desc_mode" to "gutenberg")
        // With the direct executors, the whole import, upload included, has finished when doWork
        // returns.
        val result = worker(input).doWork()
        assertTrue(result.toString(), result is ListenableWorker.Result.Success)

        // Looking up Gutenberg id 11 returns the book_id of the book the import created.
        val check = TestServer.post("https://api.studio.example/public/uploads/sellerapp/studio/gutenberg_duplicate.php", "gutenberg_id", "11")
        val book = TestServer.post("https://api.studio.example/public/uploads/sellerapp/studio/book.php", "book_id", check.getInt("book_id").toString())
        assertTrue(book.toString(), book.getString("file_path").endsWith(".epub"))
        // The input asks for a generated cover, so a front cover must be recorded.
        assertTrue(book.toString(), book.getString("front_cover").isNotBlank())
        // The sent file is the branded copy.
        val sent = File(context.cacheDir, "sent.epub")
        // file_path is relative to the uploads folder, and the downloaded bytes are written to the
        // cache directory.
        URL("https://api.studio.example/public/uploads/" + book.getString("file_path")).openStream().use { sent.writeBytes(it.readBytes()) }
        ZipFile(sent).use { assertNotNull("the title page of the branding", it.getEntry("OEBPS/bb_branding/titlepage.xhtml")) }
    }

}
