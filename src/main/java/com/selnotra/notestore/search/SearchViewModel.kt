/*
 * Drives the search screen. search cancels every running page job and starts page 1 on each
 * source, fetchPage writes each answer into that source's section of uiState, and loadMore asks
 * for the following pages. Separately, resolveFile, openBook, retryDownload and cancelDownload
 * share downloadJob and currentFile and report through downloadState; openBook needs a resolved
 * file and resolves first when it has none. Queries of opened results are kept in shared
 * preferences as a short recent list.
 */
package com.selnotra.notestore.search

import android.app.Application
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Runs one query against every [SearchSource] at once, one section per source, and fetches the
 * file of a public-domain title picked from the results.
 */
class SearchViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the query, the section filter and one SectionState per source. A new search replaces
     * it whole, while page answers change it through update, so answers arriving for different
     * sources do not overwrite one another.
     */
    val uiState = MutableStateFlow(SearchUiState())

    /** Queries that led to an opened result, newest first. */
    val recentSearches = MutableStateFlow(loadRecentSearches())

    /**
     * Set through value on the main thread and through postValue at the end of a download;
     * downloadState is a read-only view of this same object.
     */
    @JvmField val mutableDownloadState = MutableLiveData<DownloadState>(DownloadState.Idle)
    @JvmField val downloadState: LiveData<DownloadState> = mutableDownloadState

    /** The file resolved for the book on the open sheet; null until resolved. */
    @JvmField var currentFile: RemoteFile? = null
    /**
     * Shared by resolveFile, openBook and cancelDownload: each cancels the job running before it,
     * so only one resolve or download writes the state at a time.
     */
    @JvmField var downloadJob: Job? = null

    /** The search store's highest price in the last store page. */
    var maxPrice = 0

    /**
     * Keeps at most one running page job per source; a new request for a source cancels the older
     * one, so a slow page cannot land after a newer one.
     */
    private val pageJobs = HashMap<SearchSource, Job>()

    /** Starts a new search on every source; an empty query clears the results. */
    fun search(query: String) {
        val q = query.trim()
        // Stops pages of the previous query from being fetched any further; an answer that still
        // arrives is dropped by the query check in fetchPage.
        pageJobs.values.forEach { it.cancel() }
        pageJobs.clear()
        if (q.isEmpty()) {
            // The filter is kept both when the query is cleared and when a new one starts, so a
            // picked section stays picked.
            uiState.value = SearchUiState(filter = uiState.value.filter)
            return
        }
        // Every section starts as loading, with the same start time.
        val now = SystemClock.elapsedRealtime()
        uiState.value = SearchUiState(
            query = q,
            filter = uiState.value.filter,
            sections = SearchSource.entries.associateWith { SectionState(loading = true, startedAt = now) }
        )
        SearchSource.entries.forEach { fetchPage(it, q, 1) }
    }

    /** Fetches [page] of [source] for [query]; page 1 replaces the section's hits, later pages add to them. */
    fun fetchPage(source: SearchSource, query: String, page: Int) {
        // Cancelling before launching replaces any page still running for this source, including a
        // loadMore page when a new search starts.
        pageJobs[source]?.cancel()
        pageJobs[source] = viewModelScope.launch {
            val result = try {
                Result.success(
                    when (source) {
                        // The store answer also carries maxPrice, which is kept before its page of
                        // hits is used.
                        SearchSource.BOOKBOARD -> BookBoardSearchApi.search(page, query).also { maxPrice = it.maxPrice }.page
                        SearchSource.GUTENBERG -> GutenbergApi.search(page, query)
                        SearchSource.ARCHIVE -> ArchiveApi.search(page, query)
                        SearchSource.WIKISOURCE -> WikisourceApi.search(page, query)
                        SearchSource.FADED -> FadedPageApi.search(page, query)
                        SearchSource.OPEN -> OpenCatalogApi.search(page, query)
                    }
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled job writes nothing. Any other exception
                // becomes a failed result and marks the section as errored.
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            uiState.update { current ->
                // A late answer for an older query is dropped.
                if (current.query != query) return@update current
                val s = current.getSection(source)
                // Page 1 replaces the hits and later pages append to them; for example, 20 hits
                // from page 1 plus 20 from page 2 give 40. On failure the hits and the page number
                // stay as they were, so loadMore asks for the same page again.
                val next = result.fold(
                    onSuccess = {
                        s.copy(
                            loading = false, loadingMore = false, error = false,
                            hits = (if (page == 1) emptyList<Any>() else s.hits) + it.hits,
                            page = page, hasMore = it.hasMore, total = it.total
                        )
                    },
                    onFailure = { s.copy(loading = false, loadingMore = false, error = true) }
                )
                // Only this source's entry is replaced; the other sections keep what their own
                // jobs wrote.
                current.copy(sections = current.sections + (source to next))
            }
        }
    }

    /** Asks [source] for its next page unless a page is already on its way or none is left. */
    fun loadMore(source: SearchSource) {
        val state = uiState.value
        val s = state.getSection(source)
        // After an error the call goes through even when hasMore is false, which acts as a retry
        // of the page that failed.
        if (state.query.isEmpty() || s.loading || s.loadingMore || (!s.hasMore && !s.error)) return
        // loadingMore is set before the fetch, so a second call made while waiting returns early.
        uiState.update { it.copy(sections = it.sections + (source to s.copy(loadingMore = true, error = false))) }
        fetchPage(source, state.query, s.page + 1)
    }

    /** Shows only [source]'s section; picking the shown section again shows all. */
    fun selectSection(source: SearchSource?) {
        // Works as a toggle. Picking ARCHIVE shows only that section, picking ARCHIVE again gives
        // null and shows all, and picking GUTENBERG then shows only that one.
        uiState.update { it.copy(filter = if (it.filter == source) null else source) }
    }

    /** A result was opened: its query goes to the top of the recent searches. */
    fun recordOpen(book: PublicBook) {
        // The recorded query is the one on screen, not anything taken from book; nothing is
        // recorded when no query is shown.
        val query = uiState.value.query
        if (query.isEmpty()) return
        // Duplicates are removed ignoring case. With recent ["tea", "cats"] and the query "Cats",
        // the result is ["Cats", "tea"], and the list is cut to MAX_RECENT entries.
        val list = (listOf(query) + recentSearches.value.filterNot { it.equals(query, ignoreCase = true) }).take(MAX_RECENT)
        recentSearches.value = list
        saveRecentSearches(list)
    }

    /**
     * The list is stored as one JSON array string under KEY_RECENT; apply writes it in the
     * background.
     */
    fun saveRecentSearches(list: List<String>) {
        getApplication<Application>().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_RECENT, JSONArray(list).toString()).apply()
    }

    private fun loadRecentSearches(): List<String> {
        // When nothing is stored the list is empty; entries come back in the order saved, newest
        // first.
        val json = getApplication<Application>().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_RECENT, null) ?: return emptyList()
        val array = JSONArray(json)
        return List(array.length()) { array.getString(it) }
    }

    /** Finds the file [book]'s source hands out: Idle, then Resolving, then Ready or Failed. */
    fun resolveFile(book: PublicBook) {
        // Cancelling the previous job and clearing currentFile stop a file resolved for another
        // book from showing on this sheet.
        downloadJob?.cancel()
        currentFile = null
        mutableDownloadState.value = DownloadState.Resolving
        downloadJob = viewModelScope.launch {
            val file = try {
                when (book.source) {
                    SearchSource.GUTENBERG -> GutenbergApi.resolveFile(book.id)
                    SearchSource.ARCHIVE -> ArchiveApi.resolveFile(book.id)
                    SearchSource.WIKISOURCE -> WikisourceApi.resolveEpubUrl(book.id)
                    SearchSource.FADED -> FadedPageApi.resolveFile(book.id)
                    SearchSource.OPEN -> OpenCatalogApi.resolveFile(book)
                    // The store's own titles have no public-domain file, so they end in Failed.
                    SearchSource.BOOKBOARD -> null
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            currentFile = file
            // This line runs on viewModelScope's main dispatcher, so value can be set directly. It
            // is reached only when the job was not cancelled.
            mutableDownloadState.value = if (file != null) DownloadState.Ready(file) else DownloadState.Failed(R.string.file_not_found)
        }
    }

    /** Downloads the resolved file of [book]; the state runs through Running to Done or Failed. */
    fun openBook(book: PublicBook) {
        // With no resolved file the call turns into resolveFile and downloads nothing yet; a later
        // openBook call, once the state is Ready, does the download.
        val remote = currentFile ?: return resolveFile(book)
        downloadJob?.cancel()
        // The first progress uses the size known from resolving; the downloader's callback then
        // replaces it with the real read and total counts.
        mutableDownloadState.value = DownloadState.Running(0L, remote.sizeBytes)
        downloadJob = viewModelScope.launch {
            // Progress reaches the main thread as a child of this job, so a cancel drops an update
            // still on its way; the end state is posted and lands after the last update.
            mutableDownloadState.postValue(try {
                val file = PublicDomainDownloader.download(getApplication(), book, remote) { read, total ->
                    if (isActive) launch(Dispatchers.Main) { mutableDownloadState.value = DownloadState.Running(read, total) }
                }
                DownloadState.Done(file, remote.format)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DownloadState.Failed(R.string.download_failed)
            })
        }
    }

    /** After a failure: resolves again when no file is known, else downloads again. */
    fun retryDownload(book: PublicBook) {
        // currentFile is cleared only when a new resolve starts. After a failed download it still
        // holds the file, so the download is tried again without resolving.
        if (currentFile == null) resolveFile(book) else openBook(book)
    }

    fun cancelDownload() {
        downloadJob?.cancel()
        downloadJob = null
        // currentFile is kept, so an openBook call after cancelling downloads the same file again
        // without resolving.
        mutableDownloadState.value = DownloadState.Idle
    }

    companion object {
        private const val PREFS = "search_prefs"
        private const val KEY_RECENT = "recent_searches"
        /**
         * Caps the stored recent list at ten queries.
         */
        private const val MAX_RECENT = 10
    }
}
