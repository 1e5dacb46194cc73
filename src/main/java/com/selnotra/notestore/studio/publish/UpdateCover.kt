package com.selnotra.notestore.studio.publish

import android.net.Uri
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Copies a picked image into the draft's cover file and stores it with its size in the draft. */
internal suspend fun updateCover(
    activity: PublishWizardActivity,
    draft: PublishDraft,
    uri: Uri,
) {
    // The copy and decode run on the IO dispatcher to keep file work off the main thread.
    val result = withContext(Dispatchers.IO) { saveCover(activity, draft, uri) }
    if (result == null) {
        StudioUi.showToast(activity, StudioUi.getString(R.string.studio_image_invalid)); return
    }
    // Re-reads the draft after the IO step so edits made meanwhile are kept.
    val currentDraft = activity.viewModel.currentDraft() ?: return
    // Only runs after a valid new cover exists, so a failed pick keeps the old one.
    activity.deleteOwnedCover(currentDraft.coverPath)   // remove the previous cover
    activity.viewModel.update(
        currentDraft.copy(
            coverPath = result.first.absolutePath,
            coverWidth = result.second,
            coverHeight = result.third,
        ),
        false,
    )
    // The preview is refreshed only after the draft holds the new path and size.
    activity.refreshPreview()
}
