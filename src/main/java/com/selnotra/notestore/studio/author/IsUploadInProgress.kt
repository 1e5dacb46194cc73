package com.selnotra.notestore.studio.author

import android.app.Application
import androidx.work.WorkManager
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.publish.UploadScheduler

/** Best-effort: is a publish job currently running for this draft. */
internal suspend fun isUploadInProgress(app: Application, draft: PublishDraft): Boolean = try {
    // Uses the same unique-work name as `UploadScheduler`, so only jobs enqueued under this
    // draft's ID are counted.
    val infos = WorkManager.getInstance(app)
        .getWorkInfosForUniqueWork(UploadScheduler.uniqueWorkName(draft.draftId)).get()
    // No job ever enqueued gives an empty list and therefore false. Any failure also reads as not
    // running.
    infos.any { !it.state.isFinished }
} catch (e: Exception) { false }
