package com.selnotra.notestore.studio.publish

import android.app.Application
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioSession

internal suspend fun loadAuthor(model: PublishWizardViewModel) {
    val app = model.getApplication<Application>()
    // A failed author provisioning is ignored, and the fetch below is tried anyway.
    runCatching { StudioSession.ensureAuthor(app) }
    // A failed fetch leaves me null; isAuthorVerified decides the state in that case.
    val me = runCatching { StudioApi.fetchAuthor(StudioSession.getUserId()) }.getOrNull()
    val verified = StudioSession.isAuthorVerified(me)
    model.authorState.value = verified

    val resolvedAuthor = me?.name?.trim().orEmpty()

    val name = resolvedAuthor

    // Prefill only an empty author field.
    val d = model.currentDraft()
    // No draft is loaded yet if startDraft has not finished, and then nothing is prefilled.
    if (d != null) {
        if (d.author.isBlank() && name.isNotEmpty()) {
            // Goes through update, so the prefilled name is autosaved and the save event fires.
            model.update(d.copy(author = name), notifyAutosave = true)
        }
    }
}
