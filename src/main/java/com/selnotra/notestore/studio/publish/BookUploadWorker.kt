package com.selnotra.notestore.studio.publish

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.ui.StudioUi
import java.io.File
import java.io.InputStream
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.logic.PublishValidator
import kotlinx.coroutines.CancellationException
import org.json.JSONObject
import java.io.IOException

private suspend fun BookUploadWorker.runUpload(label: String): ListenableWorker.Result {
    val ds = DraftStore(applicationContext)
    val draft = ds.load(label) ?: return failure("missing draft")
    if (draft.bookId <= 0) return failure("no book id")

    val prefs = applicationContext.getSharedPreferences("studio_upload_state", Context.MODE_PRIVATE)
    // Progress is keyed by the draft label; with nothing saved, an empty object yields all flags
    // false and chunk counters 0.
    val saved = prefs.getString(label, null) ?: "{}"
    var st = try {
        val o = JSONObject(saved)
        UploadState(
            o.optBoolean("coverDone"),
            o.optBoolean("sampleDone"),
            o.optBoolean("fileDone"),
            o.optString("sampleUploadId"),
            o.optInt("sampleNextChunk"),
            o.optString("fileUploadId"),
            o.optInt("fileNextChunk"),
            o.optString("lastError")
        )
    } catch (e: Exception) {
        // Unreadable saved state starts the upload over from the cover.
        UploadState(false, false, false, "", 0, "", 0, "")
    }

    // Foreground promotion is best effort; a failure here does not stop the upload.
    runCatching { setForeground(buildForegroundInfo(draft, 0)) }

    val fileFormat = PublishValidator.fileFormat(draft)
    val coverPath = draft.coverPath
    val mainUri = draft.fileUri
    val sampleExplicit = draft.sampleUri

    // The sample is derived from the main file when a sample size is set, no sample file
    // was chosen and the file format allows it.
    val sampleAuto = draft.sampleSize > 0 && sampleExplicit.isBlank() && mainUri.isNotBlank() &&
        PublishValidator.supportsAutoSample(fileFormat)
    // When there is no main file, the sample gets 95 of the progress weight; otherwise 15.
    val needsSample = sampleExplicit.isNotBlank() || sampleAuto

    // Progress weights for the cover and the sample (see BookUploadWorker.Weights).
    val w = BookUploadWorker.Weights(
        if (coverPath.isNotBlank()) 5 else 0,
        if (!needsSample) 0 else if (mainUri.isBlank()) 95 else 15
    )

    // Each stage's done flag is saved right after it succeeds, so a retried run skips finished
    // stages and resumes partial uploads from the saved upload id and next chunk.
    return try {
        // 1) cover   2) sample   3) main file
        if (!st.coverDone && coverPath.isNotBlank()) {
            report(draft, BookUploadWorker.Stage.COVER, 0, w)
            uploadCover(draft)
            st.copy(coverDone = true).let { UploadState.save(applicationContext, label, it); st = it }   // persist cover flag
        }
        if (needsSample && !st.sampleDone) {
            // The returned state carries the sample's upload id and chunk position, so it replaces
            // st before the done flag is set.
            st = uploadBookFile(draft, true, st, w, sampleAuto, fileFormat)
            st.copy(sampleDone = true).let { UploadState.save(applicationContext, label, it); st = it }
        }
        if (!st.fileDone && mainUri.isNotBlank()) {
            st = uploadBookFile(draft, false, st, w, false, fileFormat)
            st.copy(fileDone = true).let { UploadState.save(applicationContext, label, it); st = it }
        }

        // An auto-derived sample must have been uploaded before the book can be finished.
        if (sampleAuto && !st.sampleDone) throw IOException("auto sample missing")

        report(draft, BookUploadWorker.Stage.DONE, 100, w)
        finish(ds, draft)
        notifyResult(draft, success = true, tooLarge = false)
        ListenableWorker.Result.success(workDataOf("book_id" to draft.bookId))
    } catch (ce: CancellationException) {
        // Cancellation is rethrown before the generic handler so a stopped coroutine is not
        // recorded as an upload error or turned into a retry.
        throw ce
    } catch (t: Throwable) {
        // Keep the last error with the saved progress so every failure can be traced.
        UploadState.save(applicationContext, label, st.copy(lastError = (t.message ?: "").take(200)))
        when {
            // A stopped worker returns failure quietly, without notifying the user.
            isStopped -> ListenableWorker.Result.failure()
            // Only IOException is retried, and only while runAttemptCount is below 5; any other
            // error, or the fifth failed attempt, ends with a failure result and a notification.
            t is IOException && runAttemptCount < 5 -> ListenableWorker.Result.retry()   // transient — retry
            else -> {
                // The "cover_too_large" message is matched exactly to pick the too-large
                // notification.
                notifyResult(draft, success = false, tooLarge = t.message == "cover_too_large")
                failure(t.message ?: "upload failed")
            }
        }
    }
}

private fun failure(msg: String): ListenableWorker.Result =
    ListenableWorker.Result.failure(workDataOf("error" to msg))

/**
 * Sends a submitted draft's cover, sample and book file to the store in the background. Files go
 * in chunks; the saved [UploadState] lets a retried run resume where the last one stopped.
 * Input: "draft_id". Progress data: "progress", "stage", "title", "book_id".
 */
class BookUploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    enum class Stage { COVER, SAMPLE, FILE, DONE }

    /** Shares of the overall progress for the cover and the sample; the book file gets the rest. */
    class Weights(@JvmField val firstWeight: Byte, @JvmField val secondWeight: Byte)

    /** Last stage percentage published, so unchanged values are not sent again. */
    @JvmField
    var lastProgress = -1

    private val notificationId get() = NOTIF_BASE + (id.hashCode() and 0x0fff)

    override suspend fun doWork(): ListenableWorker.Result =
        runUpload(inputData.getString("draft_id").orEmpty())

    override suspend fun getForegroundInfo(): ForegroundInfo =
        buildForegroundInfo(PublishDraft(inputData.getString("draft_id").orEmpty()), 0)

    private fun channel(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = applicationContext.getSystemService(NotificationManager::class.java)
            if (nm?.getNotificationChannel(CHANNEL) == null) {
                nm?.createNotificationChannel(
                    NotificationChannel(CHANNEL, StudioUi.getString(R.string.studio_work_channel), NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
        return CHANNEL
    }

    internal fun buildForegroundInfo(draft: PublishDraft, progress: Int): ForegroundInfo {
        val notification = NotificationCompat.Builder(applicationContext, channel())
            .setSmallIcon(R.drawable.splashbranding)
            .setContentTitle(draft.getDisplayTitle().ifBlank { StudioUi.getString(R.string.studio_uploading) })
            .setContentText(StudioUi.getFormattedString(R.string.studio_uploading_progress, progress.toString()))
            .setProgress(100, progress, progress <= 0)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ForegroundInfo(notificationId, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        else ForegroundInfo(notificationId, notification)
    }

    /** Publishes the overall progress for [stage] at [percent] of that stage. */
    internal suspend fun report(draft: PublishDraft, stage: Stage, percent: Int, w: Weights) {
        val first = w.firstWeight.toInt()
        val second = w.secondWeight.toInt()
        val overall = when (stage) {
            Stage.COVER -> first * percent / 100
            Stage.SAMPLE -> first + second * percent / 100
            Stage.FILE -> first + second + (100 - first - second) * percent / 100
            Stage.DONE -> 100
        }
        setProgress(workDataOf("progress" to overall, "stage" to stage.name, "title" to draft.title, "book_id" to draft.bookId))
        runCatching { setForeground(buildForegroundInfo(draft, overall)) }
    }

    /** Sends the cover image; a cover the store refuses as too large fails with "cover_too_large". */
    internal suspend fun uploadCover(draft: PublishDraft) {
        val file = File(draft.coverPath)
        if (!file.isFile) throw IOException("cover missing")
        val bytes = file.readBytes()
        if (bytes.size > MAX_COVER) throw IllegalStateException("cover_too_large")
        if (!StudioApi.uploadCover(draft.bookId, bytes, false)) throw IOException("cover upload failed")
    }

    /**
     * Sends the book file, or with [sample] the sample ([auto]: cut from the book file), in
     * chunks from where [st] left off, saving the position after each chunk.
     */
    internal suspend fun uploadBookFile(
        draft: PublishDraft,
        sample: Boolean,
        st: UploadState,
        w: Weights,
        auto: Boolean,
        fileFormat: String,
    ): UploadState {
        val stage = if (sample) Stage.SAMPLE else Stage.FILE
        val source: File = if (sample && auto) {
            val out = File(applicationContext.cacheDir, "studio_sample_${draft.draftId}.$fileFormat")
            val main = Uri.parse(draft.fileUri)
            (if (fileFormat == "pdf") BookSampleBuilder.buildPdfSample(applicationContext, main, out)
            else BookSampleBuilder.buildEpubSample(applicationContext, main, out)) ?: throw IOException("sample build failed")
        } else {
            // The picked document is copied once per run, so its length is known and chunks can be skipped to.
            val uri = Uri.parse(if (sample) draft.sampleUri else draft.fileUri)
            val out = File(applicationContext.cacheDir, "studio_upload_${draft.draftId}_${stage.name.lowercase()}")
            openUri(uri).use { input -> out.outputStream().use { input.copyTo(it) } }
            out
        }
        val total = source.length()
        if (total <= 0L) throw IOException("empty file")
        val format = if (sample && !auto) PublishValidator.detectType(draft.sampleName, null) ?: fileFormat else fileFormat
        var uploadId = if (sample) st.sampleUploadId else st.fileUploadId
        var next = if (sample) st.sampleNextChunk else st.fileNextChunk
        fun state() = if (sample) st.copy(sampleUploadId = uploadId, sampleNextChunk = next)
            else st.copy(fileUploadId = uploadId, fileNextChunk = next)
        if (uploadId.isEmpty()) {
            uploadId = StudioApi.startUpload(draft.bookId, sample, format, total)
            next = 0
            UploadState.save(applicationContext, draft.draftId, state())
        }
        val progress = UploadProgressListener(this, draft, stage, total, w)
        report(draft, stage, 0, w)
        source.inputStream().use { input ->
            input.skipFully(next.toLong() * CHUNK)
            val buf = ByteArray(CHUNK)
            while (true) {
                if (isStopped) throw kotlinx.coroutines.CancellationException("stopped")
                val n = input.readChunk(buf)
                if (n <= 0) break
                next = StudioApi.uploadChunk(uploadId, next, buf.copyOf(n))
                UploadState.save(applicationContext, draft.draftId, state())
                progress.invoke(minOf(total, next.toLong() * CHUNK))
            }
        }
        if (!StudioApi.finishUpload(uploadId)) throw IOException("upload not accepted")
        if (source.parentFile == applicationContext.cacheDir) source.delete()
        return state()
    }

    internal fun openUri(uri: Uri): InputStream =
        if (uri.scheme == "file") File(uri.path ?: "").inputStream()
        else applicationContext.contentResolver.openInputStream(uri) ?: throw IOException("cannot open $uri")

    /** The upload is complete: its saved position is no longer needed (the draft stays until the book is published). */
    internal fun finish(ds: DraftStore, draft: PublishDraft) {
        applicationContext.getSharedPreferences("studio_upload_state", Context.MODE_PRIVATE).edit().remove(draft.draftId).apply()
    }

    /** Tells the author how the upload ended. */
    internal fun notifyResult(draft: PublishDraft, success: Boolean, tooLarge: Boolean) {
        val text = when {
            success -> StudioUi.getString(R.string.studio_submitted)
            tooLarge -> StudioUi.getFormattedString(R.string.issue_file_too_large, (MAX_COVER / (1024 * 1024)).toString())
            else -> StudioUi.getString(R.string.studio_upload_failed)
        }
        val n = NotificationCompat.Builder(applicationContext, channel())
            .setSmallIcon(R.drawable.splashbranding)
            .setContentTitle(draft.getDisplayTitle())
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        runCatching {
            applicationContext.getSystemService(NotificationManager::class.java)?.notify(notificationId + 1, n)
        }
    }

    companion object {
        const val CHANNEL = "studio_upload"
        const val NOTIF_BASE = 7200
        const val CHUNK = 512 * 1024
        const val MAX_COVER = 5 * 1024 * 1024
    }
}

private fun InputStream.skipFully(count: Long) {
    var left = count
    while (left > 0) {
        val n = skip(left)
        if (n <= 0) { if (read() < 0) return; left-- } else left -= n
    }
}

/** Fills [buf] as far as the stream allows; the count read, 0 at the end. */
private fun InputStream.readChunk(buf: ByteArray): Int {
    var off = 0
    while (off < buf.size) {
        val n = read(buf, off, buf.size - off)
        if (n < 0) break
        off += n
    }
    return off
}
