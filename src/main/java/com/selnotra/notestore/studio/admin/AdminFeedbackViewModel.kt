/*
 * Keeps the inbox state in mutable fields, and every change ends in publish. publish refilters and
 * emits a fresh Ui snapshot through LiveData. Paging runs as one job at a time, tracked by
 * loadJob. reload cancels that job, clears the pages and starts over. Resolved status lives only
 * in pendingIds, while selection and expansion are id sets that itemOf reads for each row.
 */
package com.selnotra.notestore.studio.admin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.studio.data.Feedback
import com.selnotra.notestore.studio.data.StudioApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ImeSessionState

/**
 * The admin feedback inbox: pages of user feedback from the studio server, a local filter and
 * search over them, the selection for bulk deletes and the set of items marked resolved.
 * The paging, delete and push bodies are in AdminFeedbackViewModelLoad/Delete/Push.kt.
 */
class AdminFeedbackViewModel : ViewModel() {

    /**
     * OPEN and RESOLVED test pendingIds, and WITH_BOOK tests feedback.hasBook().
     */
    enum class Filter { OPEN, RESOLVED, ALL, WITH_BOOK }

    /** One list row: the feedback and how it is shown. */
    data class Item(val feedback: Feedback, val checked: Boolean, val expanded: Boolean, val resolved: Boolean)

    /**
     * An immutable snapshot built by publish. Its counts cover loaded items only, while totalCount
     * holds whatever value paging stored.
     */
    data class Ui(
        val items: List<Item>,
        val filtered: List<Item>,
        val filter: Filter,
        val query: String,
        val error: Exception?,
        val needsLogin: Boolean,
        val loading: Boolean,
        val refreshing: Boolean,
        val selectionMode: Boolean,
        val selectedCount: Int,
        val totalCount: Int,
        val openCount: Int,
        val viewedCount: Int,
        /** A mark-viewed request is in flight (none is sent from here, so always false). */
        val markingViewed: Boolean = false,
        /** The inbox shows the new-owners list (not offered here) and whether that feed is off. */
        val showingNewOwners: Boolean = false,
        val newOwnersOff: Boolean = false,
    )

    /** Every feedback loaded so far, in server order. */
    @JvmField val items: MutableList<Feedback> = ArrayList()
    /**
     * A LinkedHashSet, so ids stay in the order they were selected.
     */
    @JvmField val selectedIds: MutableSet<Int> = LinkedHashSet()
    @JvmField val expandedIds: HashSet<Int> = HashSet()
    /** Feedback marked resolved (a reply was pushed or it was marked by hand). */
    @JvmField val pendingIds: MutableSet<Int> = HashSet()

    var pagesLoaded = 0
    var totalCount = 0
    var endReached = false
    var loading = false
    var loadingMore = false
    var refreshing = false
    var failed = false
    var offline = false
    var deleting = false
    var error: Exception? = null
    var query = ""
    /**
     * The inbox opens on feedback not yet marked resolved.
     */
    @JvmField var currentFilter = Filter.OPEN

    private var visible: List<Feedback> = emptyList()
    private var loadJob: Job? = null

    private val _state = MutableLiveData<Ui>()
    val state: LiveData<Ui> = _state

    /**
     * Loading starts when the view model is created. LiveData keeps the last Ui, so observers
     * added later still receive it.
     */
    init {
        reload()
    }

    private fun isResolved(feedback: Feedback) = feedback.feedbackId in pendingIds

    /**
     * The filter is applied first, then the search. The search is a case-insensitive substring
     * test over name, email, comment and book name, so "ann" matches "Joanna". An empty query lets
     * everything through the filter.
     */
    private fun matches(feedback: Feedback): Boolean {
        val inFilter = when (currentFilter) {
            Filter.OPEN -> !isResolved(feedback)
            Filter.RESOLVED -> isResolved(feedback)
            Filter.ALL -> true
            Filter.WITH_BOOK -> feedback.hasBook()
        }
        if (!inFilter) return false
        if (query.isEmpty()) return true
        return listOf(feedback.userName, feedback.userEmail, feedback.comment, feedback.bookName)
            .any { it.contains(query, ignoreCase = true) }
    }

    /** Recomputes the items the filter and search let through. */
    fun refilter() {
        visible = items.filter { matches(it) }
    }

    fun visibleItems(): List<Feedback> = visible

    private fun itemOf(feedback: Feedback) = Item(
        feedback,
        feedback.feedbackId in selectedIds,
        feedback.feedbackId in expandedIds,
        isResolved(feedback),
    )

    /** Refilters and emits the current state. */
    fun publish() {
        refilter()
        // refreshing is cleared only once no load is running.
        if (!loading) refreshing = false
        val resolved = items.count { isResolved(it) }
        // An error is shown only while failed is set, so a stored error is hidden after a
        // successful load.
        val err = if (failed) error else null
        // needsLogin is true only for a StudioApi HTTP 401 or 403. Counts example: 10 loaded items
        // with 3 resolved give openCount 7 and viewedCount 3.
        _state.value = Ui(
            items = items.map { itemOf(it) },
            filtered = visible.map { itemOf(it) },
            filter = currentFilter,
            query = query,
            error = err,
            needsLogin = err is StudioApi.HttpError && (err.code == 401 || err.code == 403),
            loading = loading,
            refreshing = refreshing,
            selectionMode = selectedIds.isNotEmpty(),
            selectedCount = selectedIds.size,
            totalCount = totalCount,
            openCount = items.size - resolved,
            viewedCount = resolved,
        )
    }

    /** Publishes the list; emptied for a new filter (AdminFeedbackListener), its paging starts again at page 1. */
    fun publishItems() {
        if (items.isEmpty()) { pagesLoaded = 0; endReached = false }
        publish()
    }

    /** Loads the next page unless one is loading or the end is reached. */
    fun loadMore() {
        if (loadJob?.isActive == true || endReached) return
        // Set only when items already exist, so the first page shows a full loading state rather
        // than a more-items one.
        if (items.isNotEmpty()) loadingMore = true
        loading = true
        failed = false
        // Launched in viewModelScope, so the load is cancelled when the view model is cleared.
        loadJob = viewModelScope.launch { loadFeedbacks(this@AdminFeedbackViewModel) }
    }

    /** Drops every loaded page and starts again from page 1. */
    fun reload() {
        // After cancel, isActive is false, so the new load started by loadMore is not blocked by
        // the old job.
        loadJob?.cancel()
        // True only when there was content before, which distinguishes a refresh from a first
        // load.
        refreshing = items.isNotEmpty()
        items.clear()
        pagesLoaded = 0
        totalCount = 0
        endReached = false
        loading = false
        loadingMore = false
        loadMore()
        // Published after loadMore, so the first Ui shows the empty list with loading set.
        publish()
    }

    fun toggleSelected(feedbackId: Int) {
        // remove returns false when the id was absent, and the id is then added.
        if (!selectedIds.remove(feedbackId)) selectedIds.add(feedbackId)
        publish()
    }

    fun selectAllVisible() {
        // Adds the visible ids to the existing selection without clearing ids hidden by the
        // filter.
        visible.mapTo(selectedIds) { it.feedbackId }
        publish()
    }

    fun clearSelection() {
        selectedIds.clear()
        publish()
    }

    /** Marks [feedbackIds] resolved, or open again when [resolved] is false. */
    fun markPending(feedbackIds: Collection<Int>, resolved: Boolean) {
        // A resolved mark is local to pendingIds and changes nothing on the server.
        if (resolved) pendingIds.addAll(feedbackIds) else pendingIds.removeAll(feedbackIds.toSet())
        publish()
    }

    /** Sends a push to the feedback's user; [onResult] gets whether it went out. */
    fun push(feedback: Feedback, title: String, message: String, attachBook: Boolean, onResult: ImeSessionState): Job =
        viewModelScope.launch { pushFeedback(this@AdminFeedbackViewModel, feedback, title, message, attachBook, onResult) }
}
