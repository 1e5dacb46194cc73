package com.selnotra.notestore.studio.author

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.publish.UploadScheduler
import com.selnotra.notestore.studio.write.WriteStore
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StudioViewModel(app: Application) : AndroidViewModel(app) {

    internal val drafts = DraftStore(app)
    private val work = WriteStore(app)

    private val _state = MutableLiveData<UiState<StudioHome>>()
    val state: LiveData<UiState<StudioHome>> = _state

    private val _refreshing = MutableLiveData(false)
    val refreshing: LiveData<Boolean> = _refreshing

    private val _loadingMore = MutableLiveData(false)

    internal val _message = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = _message

    /** Progress flag for cancelling a withdrawal request. */
    internal val _withdrawing = MutableLiveData(false)

    private var loadJob: Job? = null

    // The names the load bodies (RunLoad, LoadMorePublished, RefreshDrafts ...) read.
    internal val mutableUiState get() = _state
    internal val mutableRefreshing get() = _refreshing
    internal val mutableMessage get() = _message
    internal val loadingMore get() = _loadingMore
    internal val draftStore get() = drafts
    internal val writeStore get() = work
    val currentHome: StudioHome? get() = _state.value?.dataOrNull() as StudioHome?


    /**
     * Loads the home screen. When [force] is false, a call that arrives while a
     * load is already running, or after the state is already resolved, does
     * nothing.
     */
    fun load(force: Boolean = false) {
        if (!force) {
            // A resolved state, whether data or not, is never reloaded unless forced.
            if (_state.value is UiState.Data<*>) return
            val existing = loadJob
            if (existing?.isActive == true) return
        }
        // A forced load replaces any running one so older results cannot overwrite newer ones.
        loadJob?.cancel()
        // Only gate the *whole* page behind a spinner the first time. After
        // that, keep showing what we have and flip the swipe indicator instead.
        if (_state.value !is UiState.Data<*>) {
            _state.value = UiState.Loading
        } else {
            _refreshing.value = true
        }
        loadJob = viewModelScope.launch { runLoad(this@StudioViewModel) }
    }

    /** A pull to refresh: [load] again, [force]d past the resolved-state guard when asked. */
    fun refresh(force: Boolean) = load(force)

    /** Fetches the next page of published books. */
    fun loadMorePublished() {
        val home = currentHome ?: return
        if (!home.publishedHasMore) return
        // Guards against starting a second page fetch while one is in flight.
        if (_loadingMore.value == true) return
        _loadingMore.value = true
        viewModelScope.launch { loadMorePublished(home, this@StudioViewModel) }
    }

    /** Re-reads the pending drafts. */
    fun refreshDrafts() {
        viewModelScope.launch { refreshDrafts(this@StudioViewModel) }
    }

    /**
     * Removes drafts whose upload has finished and whose title now appears
     * in the author's published catalogue.
     */
    internal suspend fun dropFinishedUploads(
        pending: List<PublishDraft>,
        known: List<StudioBook>?,
        author: String,
        scanAllPages: Boolean,
        startPage: Int,
    ): List<PublishDraft> {
        // Nothing has been submitted yet, so no draft can have finished uploading and the
        // catalogue fetch is skipped.
        if (!pending.any { it.submittedAt > 0L }) return pending
        val catalogue = thisAuthorPublished(known ?: emptyList(), author, scanAllPages, startPage)
        // If the catalogue could not be read, every draft is kept rather than deleting ones whose
        // book may not exist.
        if (!catalogue.loaded) return pending
        val app = getApplication<Application>()
        return pending.filter { draft ->
            if (draft.submittedAt <= 0L) return@filter true
            // A draft still queued or uploading is kept even if a matching title already exists.
            val uploading = withContext(Dispatchers.IO) { isUploadInProgress(app, draft) }
            if (uploading) return@filter true
            // A draft matches when any of its three title forms equals a normalized published
            // title, so " My  Book" matches "my book".
            val keys = HashSet<String>()
            addNormalized(draft.getTitleWithSubtitle(), keys)
            addNormalized(draft.displayTitle(), keys)
            addNormalized(draft.title, keys)
            val published = keys.any { it in catalogue.titles }
            // The matched draft is deleted from local storage while filtering, not only dropped
            // from the result.
            if (published) drafts.delete(draft.id)
            !published
        }
    }

    /** Collects the normalized titles this author has published. */
    private suspend fun thisAuthorPublished(
        known: List<StudioBook>,
        author: String,
        scanAllPages: Boolean,
        startPage: Int,
    ): AuthorCatalogue {
        if (author.isBlank()) return AuthorCatalogue(false, emptySet())
        val titles = HashSet<String>()
        // Page 1 is either covered by known or fetched below, so following starts at page 2 or
        // later.
        var nextPage = if (startPage < 2) 2 else startPage
        fun collect(books: List<StudioBook>) {
            for (book in books) {
                addNormalized(book.title, titles)
                addNormalized(book.name, titles)
            }
        }
        if (known.isNotEmpty()) {
            collect(known)
            // Without scanAllPages, the titles already loaded are taken as the full catalogue and
            // no request is made.
            if (!scanAllPages) return AuthorCatalogue(true, titles)
        } else {
            val first = runCatching { StudioApi.publishedBooks(1, author) }.getOrNull()
                ?: return AuthorCatalogue(false, emptySet())
            collect(first.items)
            // An empty page also stops paging, even if hasMore is set.
            if (!first.hasMore || first.items.isEmpty()) return AuthorCatalogue(true, titles)
            nextPage = first.page + 1
        }
        // Follow the remaining pages, with at most 12 more requests.
        var requests = 0
        // At most 12 extra pages are fetched, so with page 1 up to 13 pages are read; a failed
        // request stops paging but still returns loaded.
        while (requests++ < 12 && nextPage > 1) {
            val page = runCatching { StudioApi.publishedBooks(nextPage, author) }.getOrNull() ?: break
            collect(page.items)
            if (!page.hasMore || page.items.isEmpty()) break
            val following = page.page + 1
            // A server page number that does not move forward would loop the same page, so paging
            // stops.
            if (following <= nextPage) break
            nextPage = following
        }
        return AuthorCatalogue(true, titles)
    }

    /** Adds the trimmed, lower-cased, whitespace-collapsed title when it is not empty. */
    private fun addNormalized(title: String, into: HashSet<String>) {
        val key = title.trim().lowercase(Locale.ROOT).replace(Regex("\\s+"), " ")
        if (key.isNotEmpty()) into.add(key)
    }

    private data class AuthorCatalogue(val loaded: Boolean, val titles: Set<String>)
}
