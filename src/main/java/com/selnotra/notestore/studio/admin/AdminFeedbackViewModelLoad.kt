package com.selnotra.notestore.studio.admin

import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.ui.StudioUi
import java.util.concurrent.CancellationException

internal suspend fun loadFeedbacks(viewModel: AdminFeedbackViewModel) {
    val mutable = viewModel.items
    try {
        // Pages are requested one past the count already loaded, so the first call asks for page
        // 1.
        val result = StudioApi.feedbackPage(viewModel.pagesLoaded + 1)
        viewModel.pagesLoaded++
        viewModel.totalCount = result.total
        // Ids already in the list are skipped, so an item shifted onto a later page is never shown
        // twice.
        val existingIds = mutable.mapTo(HashSet()) { it.feedbackId }
        val incoming = result.items.filter { existingIds.add(it.feedbackId) }
        mutable.addAll(incoming)
        // An all-duplicate page also ends paging, otherwise the auto-load below could loop on the
        // same data.
        viewModel.endReached = incoming.isEmpty() || mutable.size >= viewModel.totalCount
        viewModel.loading = false
        viewModel.loadingMore = false
        viewModel.publish()
        // Keep paging while the visible list is still short.
        if (!viewModel.endReached && viewModel.visibleItems().size < 12 && viewModel.pagesLoaded < 20) {
            viewModel.loadMore()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        viewModel.loading = false
        viewModel.loadingMore = false
        viewModel.failed = true
        viewModel.error = e
        // Offline is set only when the error is a network one, so the error state can show that
        // case.
        viewModel.offline = StudioUi.isNetworkError(e)
        viewModel.publish()
    }
}
