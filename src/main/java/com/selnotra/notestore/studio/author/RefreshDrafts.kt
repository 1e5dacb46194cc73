package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.UiState

// Rebuilds the pending drafts and the local writing list; the published shelf is kept.
internal suspend fun refreshDrafts(vm: StudioViewModel) {
    val data = vm.currentHome ?: return
    // Drafts are checked against the current shelf, the next page number and whether more pages
    // exist.
    val pending = vm.dropFinishedUploads(
        vm.draftStore.loadDrafts(),
        data.published,
        data.authorId,
        data.publishedHasMore,
        data.publishedPage + 1,
    )
    val writing = try { vm.writeStore.listProjects() } catch (e: Throwable) { emptyList() }
    // Only pending and writing change; published, page and flags stay as they were.
    vm.mutableUiState.value = UiState.Data(data.copy(drafts = pending, writing = writing))
}
