package com.selnotra.notestore.studio.publish

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Build a prefilled draft from the picked EPUB (off-main), save it and make
 *  it the current draft, replacing any in-progress one. */
internal suspend fun PublishWizardActivity.importEpub(
    found: AiEpubScanner.Found,
) {
    state.showLoading()
    // The author typed in the current draft is carried into the imported one.
    val author = viewModel.currentDraft()?.author ?: ""
    val built = runCatching {
        val ctx = applicationContext
        val store = viewModel.draftStore
        withContext(Dispatchers.IO) { AiEpubScanner.toDraft(found, author, ctx, store) }
    }.getOrNull()
    // Loading is hidden before the failure check so it never stays on after an error.
    state.hide()
    if (built == null) {
        StudioUi.showToast(this, StudioUi.getString(R.string.studio_failed))
        return
    }
    // Saved to the store before it becomes the current draft, so the in-progress draft is
    // replaced, not merged.
    viewModel.draftStore.save(built)
    viewModel.saveNow()
    viewModel.draftState.value = UiState.Data(built)
    viewModel.saveEvent.value = Event(Unit)
    // Restarting at step 0 lets the user review the prefilled draft from the beginning.
    viewModel.wizardStep = 0
    StudioUi.showToast(this, StudioUi.getString(R.string.epub_import_failed))
}
