package com.selnotra.notestore.studio.publish

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.workDataOf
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

    val plan = PublishValidator.fileFormat(draft)
    val coverPath = draft.coverPath
    val mainUri = draft.fileUri
    val sampleExplicit = draft.sampleUri

    // The sample is derived from the main file when a sample size is set, no sample file
    // was chosen and the file format allows it.
    val sampleAuto = draft.sampleSize > 0 && sampleExplicit.isBlank() && mainUri.isNotBlank() &&
        PublishValidator.supportsAutoSample(plan)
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
            st = uploadBookFile(draft, true, st, w, sampleAuto, plan)
            st.copy(sampleDone = true).let { UploadState.save(applicationContext, label, it); st = it }
        }
        if (!st.fileDone && mainUri.isNotBlank()) {
            st = uploadBookFile(draft, false, st, w, false, plan)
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
