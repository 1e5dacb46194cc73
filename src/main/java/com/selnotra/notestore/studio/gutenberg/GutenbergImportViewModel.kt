/*
 * Keeps the import screen's state in mutable fields and per-book maps keyed by Gutenberg book id.
 * publish turns them into an immutable Ui snapshot, and the mutating methods call it last so the
 * observer sees each change. Work states come from the gutenberg_import WorkInfo LiveData,
 * observed from init until onCleared through workObserver. Page loads, duplicate checks and
 * language lookups are launched in viewModelScope, so they end when the ViewModel is cleared.
 */
package com.selnotra.notestore.studio.gutenberg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.selnotra.notestore.studio.data.StudioApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import unnamed.ObserverDispatcher

/**
 * State of the Gutenberg import screen: access, the listed books, the selection, the server's
 * duplicate result per book and the import work per book.
 */
class GutenbergImportViewModel(application: Application) : AndroidViewModel(application) {

    enum class Access { LOADING, ALLOWED, NOT_READY, DENIED, ERROR }

    enum class Dup { CHECKING, NEW, SIMILAR, EXISTS, PENDING, UNKNOWN }

    data class DupInfo(val dup: Dup, val count: Int, val title: String)

    data class Work(val state: WorkInfo.State, val progress: Int, val errorCode: String, val total: Int)

    data class Item(
        val book: GBook,
        val selected: Boolean,
        val dupInfo: DupInfo,
        val work: Work?,
        val canToggle: Boolean,
        val isBlocked: Boolean,
    )

    /**
     * altFailureText is filled from offline in publish.
     */
    data class Ui(
        val items: List<Item>,
        val selectedCount: Int,
        val access: Access,
        val loading: Boolean,
        val failed: Boolean,
        val altFailureText: Boolean,
    )

    private val mutableState = MutableLiveData<Ui>()
    val state: LiveData<Ui> get() = mutableState

    @JvmField var access = Access.LOADING
    @JvmField var books: List<GBook> = emptyList()
    @JvmField var workStates: Map<Int, Work> = emptyMap()
    @JvmField val importedIds = HashSet<Int>()
    @JvmField val dismissedIds = HashSet<Int>()
    val dupInfo = HashMap<Int, DupInfo>()
    /**
     * Keeps the order in which books were selected.
     */
    val selected = LinkedHashSet<Int>()
    val manualCovers = HashMap<Int, String>()
    val coverVariants = HashMap<Int, Int>()
    /** Photo picked per book, with the cover variant and hint it was picked for. */
    val photoChoices = HashMap<Int, Triple<Int, String, GutenbergPhotoCovers.Choice?>>()
    val pendingIds = HashSet<Int>()
    val queued = HashSet<Int>()
    val cancelled = HashSet<Int>()
    val checkSemaphore = Semaphore(4)
    val languageSemaphore = Semaphore(2)

    var query = ""
    var filter = ""
    var lang = ""
    var nextPage: String? = null
    var loading = false
    var hasError = false
    var offline = false
    private var loadJob: Job? = null

    /** Ids of the listed books that can be selected now. */
    val readyIds: List<Int> get() = books.filter { itemFor(it).canToggle }.map { it.bookId }

    private val workObserver = ObserverDispatcher(this, 1.toByte())
    private val workInfos = WorkManager.getInstance(application).getWorkInfosByTagLiveData("gutenberg_import")

    init {
        // observeForever has no lifecycle owner, so only the removeObserver in onCleared stops
        // these updates.
        workInfos.observeForever(workObserver)
    }

    override fun onCleared() {
        workInfos.removeObserver(workObserver)
        super.onCleared()
    }

    /**
     * A book with no check result yet counts as CHECKING. It is blocked while its work is
     * unfinished or has succeeded, or when the server reports EXISTS or PENDING. It can be toggled
     * only when it is not blocked and its check is done. Example: FAILED work with NEW gives
     * canToggle true and isBlocked false.
     */
    fun itemFor(book: GBook): Item {
        val id = book.bookId
        val info = dupInfo[id] ?: DupInfo(Dup.CHECKING, 0, "")
        val work = workStates[id]
        val busy = work != null && (!work.state.isFinished || work.state == WorkInfo.State.SUCCEEDED)
        val blocked = busy || info.dup == Dup.EXISTS || info.dup == Dup.PENDING
        return Item(book, id in selected, info, work, !blocked && info.dup != Dup.CHECKING, blocked)
    }

    fun publish() {
        // Uses LiveData.setValue, so it must be called on the main thread.
        mutableState.value = Ui(books.map(::itemFor), selected.size, access, loading, hasError, offline)
    }

    fun variantFor(id: Int): Int = coverVariants[id] ?: 0

    fun uploadedPathFor(id: Int): String? = manualCovers[id]

    /**
     * State "1" maps to EXISTS, "2" to PENDING, and anything else, blank included, to NEW; count
     * is always 0 here.
     */
    fun dupInfoFrom(check: StudioApi.DuplicateCheck): DupInfo = when (check.state) {
        "1" -> DupInfo(Dup.EXISTS, 0, check.title)
        "2" -> DupInfo(Dup.PENDING, 0, check.title)
        else -> DupInfo(Dup.NEW, 0, check.title)
    }

    fun search(query: String, filter: String) {
        this.query = query.trim()
        this.filter = filter
        // Outside ALLOWED the query and filter are only stored.
        if (access == Access.ALLOWED) loadPage(true)
    }

    /** Loads the first page again (reset) or the next page of the current search. */
    fun loadPage(reset: Boolean) {
        // Asking for a next page when none is known does nothing.
        if (!reset && nextPage == null) return
        // Cancels any running load so only one page load is in flight at a time.
        loadJob?.cancel()
        if (reset) {
            books = emptyList()
            nextPage = null
        }
        loading = true
        hasError = false
        offline = false
        publish()
        loadJob = viewModelScope.launch { load(query, filter, lang.isEmpty(), lang, reset) }
    }

    /** Runs the server's duplicate check (and the language fill) for each book. */
    fun startImport(books: List<GBook>, replace: Boolean) {
        for (book in books) {
            // Marked CHECKING before the check is launched, so the book cannot be toggled until a
            // result arrives.
            dupInfo[book.bookId] = DupInfo(Dup.CHECKING, 0, "")
            viewModelScope.launch { checkDuplicates(book, replace) }
            // The language lookup runs only for books that have no language yet.
            if (book.language.isBlank()) viewModelScope.launch { enrichLanguages(book) }
        }
        publish()
    }

    /** Books of a first page wait for import until their check says they exist or are pending. */
    fun scheduleImports(books: List<GBook>) {
        // Only records the ids in pendingIds; nothing is started here.
        books.mapTo(pendingIds) { it.bookId }
    }

    /** Selects every selectable listed book, or clears the selection. */
    fun setAllSelected(all: Boolean) {
        // Only ready ids are added, so blocked and still-checking books stay unselected.
        if (all) selected.addAll(readyIds) else selected.clear()
        publish()
    }

    /** Selects every selectable listed book, or clears the selection when all are selected. */
    fun toggleVisible() {
        val ids = readyIds
        // Example: ready [1, 2] with selected {1, 2, 5} removes 1 and 2 and leaves 5; with
        // selected {1} it adds 2.
        if (ids.isNotEmpty() && selected.containsAll(ids)) selected.removeAll(ids.toSet()) else selected.addAll(ids)
        publish()
    }
}
