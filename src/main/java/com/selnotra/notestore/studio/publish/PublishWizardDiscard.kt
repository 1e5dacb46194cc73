package com.selnotra.notestore.studio.publish

import android.app.Application
import com.selnotra.notestore.studio.data.PublishDraft

/**
 * The draft is deleted even if cancelling the upload failed. onDone runs only if the delete does
 * not throw.
 */
internal suspend fun discardDraft(draft: PublishDraft, model: PublishWizardViewModel, onDone: () -> Unit) {
    val id = draft.draftId
    // A submitted book may still have an upload scheduled; failing to cancel it is ignored.
    if (draft.submittedAt > 0L) {
        runCatching { UploadScheduler.cancelUpload(model.getApplication<Application>(), id) }
    }
    model.draftStore.delete(id)
    onDone()
}
