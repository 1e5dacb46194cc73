package com.selnotra.notestore.studio.admin

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.AdminAuthor
import com.selnotra.notestore.studio.data.AdminDashboard
import com.selnotra.notestore.studio.data.Paged
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.data.VerificationRequest
import com.selnotra.notestore.studio.data.WithdrawRequest
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * ViewModel for the admin screens. Every load is guarded per resource key and cancels that key's
 * previous job, so repeated calls never stack duplicate loads and [refreshing] is cleared only once
 * no other load is running.
 */
class AdminViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Holds one list's state: items accumulated across pages, the last page number loaded, and the
     * server's total item count.
     */
    data class Pages<T>(val items: List<T>, val page: Int, val hasMore: Boolean, val total: Long)

    val dashboard = MutableLiveData<UiState<AdminDashboard>>()
    val queue = MutableLiveData<UiState<Pages<StudioBook>>>()
    val queueMoreLoading = MutableLiveData(false)
    val authors = MutableLiveData<UiState<Pages<AdminAuthor>>>()
    val withdrawals = MutableLiveData<UiState<Pages<WithdrawRequest>>>()
    val verification = MutableLiveData<UiState<List<VerificationRequest>>>()
    val actionBusy = MutableLiveData(false)
    val errorEvents = MutableLiveData<Event<String>>()

    val refreshing = MutableLiveData(false)

    /** Active load job per resource key; a re-run cancels only that key's job. */
    private val loadJobs = HashMap<String, Job>()
    private var moreJob: Job? = null

    /**
     * hasMore also requires a non-empty page, so an empty page stops paging even if the server
     * reports a next page.
     */
    private fun <T> toPages(p: Paged<T>) =
        Pages(p.items, p.page, p.hasNextPage() && p.items.isNotEmpty(), p.totalItems.toLong())

    private fun finishRefresh(self: Job?) {
        // Clear refreshing only when no other key's load is still active, so parallel loads of
        // several screens keep the indicator up until the last one ends.
        if (loadJobs.values.none { it.isActive && it !== self }) refreshing.value = false
    }

    private fun <T> load(
        key: String,
        live: MutableLiveData<UiState<T>>,
        force: Boolean,
        fetch: suspend () -> T,
    ) {
        // A non-forced call is a no-op if data is already shown or this key is already loading. A
        // forced call always restarts the load.
        if (!force) {
            if (live.value is UiState.Data<*>) return
            if (loadJobs[key]?.isActive == true) return
        }
        // Cancel only this key's previous job. Loads for other keys keep running.
        loadJobs[key]?.cancel()
        // Keep showing existing data; only an empty screen switches to the loading state.
        val hadData = live.value is UiState.Data<*>
        if (!hadData) live.value = UiState.Loading
        loadJobs[key] = viewModelScope.launch {
            // Capture this coroutine's own Job so that finishRefresh, which runs in finally while
            // the job is still active, does not count itself as a running load.
            val self = coroutineContext[Job]
            try {
                live.value = UiState.Data(fetch())
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // If data was already on screen, keep it and emit a one-shot error instead of
                // replacing the list with an error state.
                if (hadData) errorEvents.value =
                    Event(StudioUi.getString(R.string.network_error))
                else live.value = UiState.Error(StudioUi.isNetworkError(t), t.message)
            } finally {
                finishRefresh(self)
            }
        }
    }

    fun loadDashboard(force: Boolean) = load("dash", dashboard, force) { StudioApi.fetchDashboard() }

    /**
     * Returns the cached author id, otherwise tries [StudioSession.ensureAuthor];
     * any failure there yields null.
     */
    private suspend fun resolveAuthorId(): String? {
        val ctx = getApplication<Application>()
        // A cached id is returned with no network call.
        StudioSession.getAuthorId(ctx)?.let { return it }
        return try {
            StudioSession.ensureAuthor(ctx)
        } catch (_: Throwable) {
            null
        }
    }

    fun loadQueue(force: Boolean) = load("queue", queue, force) {
        toPages(StudioApi.fetchQueue(1, resolveAuthorId()))
    }

    fun loadMoreQueue() {
        // Does nothing until the first page has loaded as data.
        val current = queue.value?.dataOrNull() ?: return
        // Both the busy flag and the shared moreJob are checked, so only one page request runs at
        // a time.
        if (!current.hasMore || queueMoreLoading.value == true) return
        if (moreJob?.isActive == true) return
        queueMoreLoading.value = true
        moreJob = viewModelScope.launch {
            try {
                val aid = resolveAuthorId()
                // The next page number comes from the snapshot taken before suspending.
                val next = StudioApi.fetchQueue(current.page + 1, aid)
                // Re-read the list after the suspend; if a refresh replaced it meanwhile, the
                // fetched page is dropped.
                val cur = queue.value?.dataOrNull()?.takeIf { it === current } ?: return@launch
                // Deduplicate by bookId. seen.add returns false for an id already present, so
                // repeats inside the new page are dropped as well. For example, current ids 1,2,3
                // plus a new page with 3,4 appends only 4.
                val seen = HashSet<Int>().apply { cur.items.forEach { add(it.bookId) } }
                val fresh = next.items.filter { seen.add(it.bookId) }
                queue.value = UiState.Data(
                    Pages(cur.items + fresh, next.page, next.hasNextPage() && next.items.isNotEmpty(), next.totalItems.toLong()),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                errorEvents.value = Event(StudioUi.getString(R.string.network_error))
            } finally {
                // Always reset, including on cancellation or error, so a later load-more is not
                // blocked.
                queueMoreLoading.value = false
            }
        }
    }

    fun loadAuthors(force: Boolean) = load("authors", authors, force) { toPages(StudioApi.fetchAuthors(1)) }

    fun moreAuthors() = loadMore(authors) { StudioApi.fetchAuthors(it) }

    fun loadWithdrawals(force: Boolean) = load("withdrawals", withdrawals, force) { toPages(StudioApi.fetchWithdrawals(1)) }

    fun moreWithdrawals() = loadMore(withdrawals) { StudioApi.fetchWithdrawals(it) }

    fun loadVerification(force: Boolean) = load("verify", verification, force) { StudioApi.fetchVerifications() }

    /** Generic load-more for a paged list; ignored while another page load is running. */
    fun <T> loadMore(
        live: MutableLiveData<UiState<Pages<T>>>,
        fetch: suspend (Int) -> Paged<T>,
    ) {
        val current = live.value?.dataOrNull() ?: return
        // moreJob is shared by every paged list, so only one load-more runs at a time across the
        // queue, authors and withdrawals.
        if (!current.hasMore || moreJob?.isActive == true) return
        moreJob = viewModelScope.launch {
            try {
                val next = fetch(current.page + 1)
                // Re-read after the suspend; if a refresh replaced the list meanwhile, the fetched
                // page is dropped. Unlike the queue, items are not deduplicated here.
                val cur = live.value?.dataOrNull()?.takeIf { it === current } ?: return@launch
                live.value = UiState.Data(
                    Pages(cur.items + next.items, next.page, next.hasNextPage() && next.items.isNotEmpty(), next.totalItems.toLong()),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                errorEvents.value = Event(StudioUi.getString(R.string.network_error))
            }
        }
    }

    // ── Mutations ────────────────────────────────────────────────────────────────

    /**
     * Sequentially approves [ids] and reports how many succeeded and failed, then reloads
     * the queue and dashboard.
     */
    fun approve(ids: List<Int>, onDone: (approved: Int, failed: Int) -> Unit) {
        if (actionBusy.value == true || ids.isEmpty()) return
        actionBusy.value = true
        viewModelScope.launch {
            // Requests run one after another. A throw or a false result counts as a failure, and
            // the remaining ids are still processed.
            var ok = 0; var fail = 0
            ids.forEach {
                val approved = try {
                    StudioApi.approveUpload(it)
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Throwable) {
                    false
                }
                if (approved) ok++ else fail++
            }
            // Cleared before onDone so the callback can start another action. The forced reloads
            // then keep the current data visible while they refresh.
            actionBusy.value = false
            onDone(ok, fail)
            loadQueue(true)
            loadDashboard(true)
        }
    }

    /** Deletes an upload and reports the result; reloads queue and dashboard once it is deleted. */
    fun deleteUpload(bookId: Int, callback: (StudioApi.DeleteResult) -> Unit) {
        viewModelScope.launch {
            val result = try {
                StudioApi.deleteUpload(bookId)
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                StudioApi.DeleteResult.FAILED
            }
            // actionBusy is cleared whatever the result. This method does not set it.
            actionBusy.value = false
            callback(result)
            if (result == StudioApi.DeleteResult.DELETED) {
                loadQueue(true); loadDashboard(true)
            }
        }
    }

    /** Rejects [bookId] with [reason] and reports whether it succeeded. */
    fun reject(bookId: Int, reason: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val ok = try {
                StudioApi.rejectBook(bookId, reason)
                true
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                false
            }
            // actionBusy is cleared whatever the result. This method does not set it.
            actionBusy.value = false
            callback(ok)
            if (ok) {
                loadQueue(true); loadDashboard(true)
            }
        }
    }

    /**
     * Reviews an author's verification request. On success the author's request is removed from
     * the list and [loadVerification]`(true)` reloads it from the server.
     */
    fun verify(authorId: String, approve: Boolean, notes: String, onResult: (Boolean) -> Unit) {
        if (actionBusy.value == true) return
        actionBusy.value = true
        // The trimmed id is used both for the request and for the match below, and list ids are
        // trimmed too before comparing.
        val aid = authorId.trim()
        viewModelScope.launch {
            val ok = try {
                StudioApi.reviewVerification(aid, notes, approve)
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                false
            }
            actionBusy.value = false
            if (ok) {
                // The removal happens only when the list is currently loaded as data, and it drops
                // every entry for that author.
                verification.value?.dataOrNull()?.let { pending ->
                    verification.value = UiState.Data(pending.filter { it.authorId.trim() != aid })
                }
            }
            onResult(ok)
            // This forced reload keeps the filtered list visible, because existing data prevents a
            // switch to the loading state.
            if (ok) loadVerification(true)
        }
    }
}
