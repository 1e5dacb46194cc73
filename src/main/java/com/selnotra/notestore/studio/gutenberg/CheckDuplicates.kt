package com.selnotra.notestore.studio.gutenberg

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.selnotra.notestore.studio.data.StudioApi
import kotlinx.coroutines.CancellationException
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel.Dup
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel.DupInfo

/**
 * Server pre-check → overlay result. Throttled by [checkSemaphore].
 * Updates in place — nothing reorders.
 */
internal suspend fun GutenbergImportViewModel.checkDuplicates(book: GBook, forceDownload: Boolean) {
    val gutenbergId = book.bookId
    checkSemaphore.acquire()
    var info = DupInfo(Dup.UNKNOWN, 0, "")
    var autoCancel = false
    try {
        val check = StudioApi.checkDuplicate(book.title, book.author, gutenbergId)
        info = dupInfoFrom(check)
        val workProgress = workStates[gutenbergId]?.progress ?: 0
        val progress = if (workProgress > 0) workProgress
        else GutenbergImportWorker.getSavedBookId(getApplication(), gutenbergId)
        // A new book with saved progress or finished work is shown as pending rather than new.
        if (info.dup == Dup.NEW && check.state != "2") {
            val importing = progress > 0 || workStates[gutenbergId]?.state == WorkInfo.State.SUCCEEDED
            if (importing) info = DupInfo(Dup.PENDING, progress, "")
        }
        // State "2" always cancels; a forced download also cancels when the book is new with no
        // copy, no file and no saved progress.
        autoCancel =
            check.state == "2" ||
                (forceDownload && info.dup == Dup.NEW && !check.hasCopy && !check.hasFile && progress <= 0)
    } catch (error: CancellationException) {
        // Rethrown so cancellation is not recorded as an unknown result.
        throw error
    } catch (_: Exception) {
        info = DupInfo(Dup.UNKNOWN, 0, "")
    } finally {
        // Released in finally so a failed or cancelled check never holds a permit.
        checkSemaphore.release()
    }
    dupInfo[gutenbergId] = info
    if (info.dup == Dup.EXISTS || info.dup == Dup.PENDING) {
        // Existing or pending books no longer wait for import.
        pendingIds.remove(gutenbergId)
    }
    if (autoCancel) {
        queued.remove(gutenbergId)
        cancelled.add(gutenbergId)
        workStates = workStates - gutenbergId
        runCatching {
            // Failures from cancelling work are ignored so the result still gets published.
            WorkManager.getInstance(getApplication()).cancelAllWorkByTag("gutenberg_$gutenbergId")
        }
    }
    publish()
}
