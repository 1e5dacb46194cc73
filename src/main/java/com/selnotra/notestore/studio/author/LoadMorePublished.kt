package com.selnotra.notestore.studio.author

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioUi
import java.util.concurrent.CancellationException

// Appends the next published page, merged with the user's own books,
// skipping book ids already on the shelf.
internal suspend fun loadMorePublished(current: StudioHome, vm: StudioViewModel) {
    try {
        val page = StudioApi.fetchPublished(current.publishedPage + 1, current.authorId)
        // Own books are optional; on failure the page is merged without them.
        val own = try {
            StudioApi.fetchOwnBooks()
        } catch (e: Throwable) {
            null
        }
        // Re-read after the requests, because the home may have changed or left the Data state
        // meanwhile.
        val data = vm.currentHome ?: return
        val seen = HashSet<Int>()
        data.published.forEach { seen.add(it.bookId) }
        // seen.add returns false for ids already present, so repeats against the shelf and within
        // the page are dropped, keeping the first occurrence.
        val fresh = StudioApi.mergeBooks(page.items, own).filter { seen.add(it.bookId) }
        val merged = data.published + fresh
        // More pages are expected only while the last page returned books.
        val more = page.hasNextPage() && page.items.isNotEmpty()
        vm.mutableUiState.value = UiState.Data(
            data.copy(published = merged, publishedPage = page.page, publishedHasMore = more)
        )
    } catch (cancel: CancellationException) {
        throw cancel
    } catch (e: Throwable) {
        vm.mutableMessage.value = Event(StudioUi.getString(R.string.net_error))
    } finally {
        // Reset on success, failure or cancellation so another page can be requested.
        vm.loadingMore.value = false
    }
}
