package com.selnotra.notestore.studio.gutenberg

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * Background worker that downloads a Gutenberg book EPUB and imports it
 * into the library.
 */
class GutenbergImportWorker(
    context: Context,
    workerParams: WorkerParameters,

    ) : CoroutineWorker(context, workerParams) {

    private val gutenbergId: Int = inputData.getInt("gid", 0)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val gid = gutenbergId
        // A missing "gid" input reads as 0, so this also covers absent input.
        if (gid <= 0) {
            return@withContext Result.failure(workDataOf("error" to "generic"))
        }
        val workDir = File(applicationContext.cacheDir, "gutenberg_import/$gid")
        workDir.mkdirs()
        // Failure to go foreground is ignored and the import still runs.
        runCatching { setForeground(buildForegroundInfo(0)) }
        try {
            val bid = importBook(workDir)
            // State is cleared only on success; failure paths leave it untouched.
            clearImportState()
            workDir.deleteRecursively()
            Result.success(workDataOf("book_id" to bid, "gid" to gid))
        } catch (e: CancellationException) {
            // Rethrown so WorkManager sees the cancellation instead of it being reported as a
            // generic failure by the catch-all below.
            throw e
        } catch (fail: Fail) {
            // Keep the downloaded files when only the upload step failed.
            if (fail.code != "upload") {
                workDir.deleteRecursively()
            }
            Result.failure(workDataOf("error" to fail.code, "gid" to gid, "book_id" to fail.bookId))
        } catch (e: IOException) {
            // Network errors are retried up to three attempts in all; after that the worker fails
            // with "network", and workDir is left in place.
            if (runAttemptCount < 3) {
                Result.retry()
            } else {
                Result.failure(workDataOf("error" to "network", "gid" to gid))
            }
        } catch (e: Exception) {
            Result.failure(workDataOf("error" to "generic", "gid" to gid))
        }
    }

    private suspend fun importBook(workDir: File): Int {
        val gid = gutenbergId
        val downloadUrls = listOf(
            "${GConst.SELNOTRA_PROXY_BASE}/epub/$gid/images",
            "https://gutenberg.org/ebooks/$gid.epub.noimages",
            "https://www.gutenberg.org/ebooks/$gid.epub.noimages",

            )
        val epubFile = File(workDir, "$gid.epub")
        // Each URL is tried in the listed order; if none produces the file, the generic Exception
        // ends the run with "generic" and deletes workDir.
        if (downloadEpub(downloadUrls, epubFile).not()) {
            throw Exception("Downloading EPUB failed.")
        }
        reportProgress(1, "Preparing cover")

        val detail = runCatching { GService.getBookDetail(gid) }.getOrNull()
        val detailValue = detail
        if (detailValue == null) {
            throw Exception("Book #$gid not found on Gutendex")
        }

        val title = displayTitle(detailValue.title)
        val bookLang = resolveLanguage(detailValue.languageCode)

        reportProgress(2, "Inserting $title")
        val bid = insertBook(detailValue, gid, bookLang)
        // Marked pending before cover and upload so a failure after this point leaves the book
        // recorded as not done.
        ExportRegistry.markPending(bid)

        reportProgress(3, "Generating cover for $title")
        val coverFile = File(workDir, "cover.jpg")
        buildCoverJpeg(detailValue, coverFile)

        // Only overwrite the book cover with a real generated image;
        // a placeholder must not replace a valid cover.
        if (detailValue.coverUri.isNotBlank() && coverFile.length() > 1024) {
            runCatching {
                lib.updateBookCover(bid, coverFile.readBytes())
            }
        }

        reportProgress(4, "Uploading $title")
        if (BuildConfig.AURA_CONFIGURED) {
            runCatching {
                AuraClient.upload(bid)
            }.onFailure { e ->

                if (e is AuraClient.Conflict) {

                    // Only a conflict aborts the import, via Fail with code "upload", so doWork
                    // keeps the downloaded files; markDone is then never reached for this book.
                    throw Fail("upload", bid)
                }
                // other upload failures are ignored
            }
        }


        ExportRegistry.markDone(bid)

        return bid
    }

    private fun clearImportState() = SettingsManager.applyImportState(
        applicationContext, null, null, null, null, null
    )

    class Fail(val code: String, val bookId: Int) : Exception(code)

    companion object {
        private val uploadSemaphore = Semaphore(1)
    }

}
