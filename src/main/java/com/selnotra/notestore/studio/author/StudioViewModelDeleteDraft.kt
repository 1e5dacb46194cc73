package com.selnotra.notestore.studio.author

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.studio.publish.UploadScheduler
import kotlinx.coroutines.launch

internal fun StudioViewModel.deleteDraft(draftId: String) {
    viewModelScope.launch {
        // Stop any in-flight or queued upload for this draft first.
        runCatching { UploadScheduler.cancelUpload(getApplication<Application>(), draftId) }
        drafts.delete(draftId)
        // Re-reads drafts so the removed one leaves the list.
        refreshDrafts()
    }
}
