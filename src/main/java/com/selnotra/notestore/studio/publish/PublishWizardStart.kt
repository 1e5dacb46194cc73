package com.selnotra.notestore.studio.publish

import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.UiState
import java.util.UUID

internal suspend fun startDraft(draftId: String?, model: PublishWizardViewModel) {
    // An id that loads nothing falls back to a new draft with a random UUID, prefilled with the
    // signed-in user's name or an empty name.
    val loaded = draftId?.let { model.draftStore.load(it) }
    val initial = loaded ?: PublishDraft(
        id = UUID.randomUUID().toString(),
        author = runCatching { BookBoard.userName()?.trim().orEmpty() }.getOrDefault("")
    )
    // A submitted draft opens on step 3. A written draft opens on step 2, but only if no step has
    // been chosen yet.
    if (loaded != null) {
        if (loaded.submittedAt > 0L) {
            model.wizardStep = 3
        } else if (loaded.source == "written" && model.wizardStep == 0) {
            model.wizardStep = 2
        }
    }
    model._draftState.value = UiState.Data(initial)
}
