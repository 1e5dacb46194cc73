package com.selnotra.notestore.studio.publish

import android.app.Application
import android.net.Uri
import android.preference.PreferenceManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.Submission
import com.selnotra.notestore.studio.write.WriteStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the publish wizard's draft, author status and submit state. Draft changes are shown at
 * once and saved after a pause; a submitted draft is frozen.
 */
class PublishWizardViewModel(app: Application) : AndroidViewModel(app) {
    val draftStore = DraftStore(app)

    internal val _draftState = MutableLiveData<UiState<PublishDraft>>()
    val draftStateView: LiveData<UiState<PublishDraft>> = _draftState
    val draftState: MutableLiveData<UiState<PublishDraft>> get() = _draftState
    /**
     * Null until startDraft has set a Data state, so callers that need a draft return early.
     */
    fun currentDraft(): PublishDraft? = _draftState.value?.dataOrNull()
    val draft: PublishDraft? get() = currentDraft()

    /**
     * Null while the author lookup is pending, then whether the author is verified.
     */
    val authorState = MutableLiveData<Boolean?>(null)
    val authorStateView: LiveData<Boolean?> = authorState

    private val _saveEvent = MutableLiveData<Event<Unit>>()
    val saveEventView: LiveData<Event<Unit>> = _saveEvent
    val saveEvent: MutableLiveData<Event<Unit>> get() = _saveEvent

    /**
     * Duplicate carries the id of the existing book with the same title; Failed.reason is a short
     * code such as offline, no_author, no_user or http_ followed by the status code.
     */
    sealed class SubmitResult {
        data class Done(val bookId: Int) : SubmitResult()
        data class Failed(val offline: Boolean, val reason: String) : SubmitResult()
        data class Duplicate(val existingId: Int) : SubmitResult()
    }

    private val _submitting = MutableLiveData(false)
    val submittingView: LiveData<Boolean> = _submitting
    private val _submitResult = MutableLiveData<Event<SubmitResult>>()
    val submitResultView: LiveData<Event<SubmitResult>> = _submitResult

    // Submits the draft through StudioApi. If the server reports that the account has no author profile, the
    // cached author_id is cleared so that ensureAuthor provisions a fresh one, and the submit is retried once.
    private suspend fun insertAfterAuthorLink(draft: PublishDraft): Int {
        // A blank user id fails here with "no user id", which submit maps to the reason no_user.
        val app = getApplication<Application>()
        val userId = StudioSession.getUserId().trim()
        check(userId.isNotEmpty()) { "no user id" }
        StudioSession.ensureAuthor(app)
        try {
            return StudioApi.submitBook(userId, draft)
        } catch (e: IllegalStateException) {
            val msg = e.message.orEmpty()
            if (!msg.contains("no author", ignoreCase = true)) throw e
            // Stale author_id — force one fresh provisioning round and retry once; if this still fails it
            // rethrows for the caller.
            PreferenceManager.getDefaultSharedPreferences(app.applicationContext)
                .edit().remove("author_id").apply()
            StudioSession.ensureAuthor(app)
            return StudioApi.submitBook(userId, draft)
        }
    }

    companion object {
        // A draft is worth persisting once the writer has entered any content. Submitted books
        // (submittedAt > 0) are never auto-saved.
        fun hasDraftContent(d: PublishDraft): Boolean =
            d.submittedAt <= 0L &&
                (d.title.isNotBlank() || d.fileUri.isNotBlank() ||
                    d.coverPath.isNotBlank() || d.description.isNotBlank())
    }

    /**
     * Not read by this class.
     */
    var isLeaving = false

    // Set once the user has left the wizard; after that no pending auto-save or save may touch this
    // ViewModel's draft state again.
    var isClosed = false

    // The step the wizard shows; presentation state only, never saved with the draft.
    var wizardStep: Int = 0

    // Pending debounced auto-save, cancelled by update() and saveNow().
    @JvmField var saveJob: Job? = null

    /** Set while the draft is being discarded, so no autosave writes it back. */
    @JvmField var discarding = false

    /**
     * Draft loading and author lookup run in parallel; loadAuthor only prefills once a draft has
     * been loaded.
     */
    /** The draft id the wizard was started with, for a retry after a failed load. */
    private var startedDraftId: String? = null

    fun retry() = start(startedDraftId)

    /** The wizard step under the name the observers read. */
    var step: Int
        get() = wizardStep
        set(value) { wizardStep = value }

    fun start(draftId: String?) {
        startedDraftId = draftId
        viewModelScope.launch { startDraft(draftId, this@PublishWizardViewModel) }
        viewModelScope.launch { loadAuthor(this@PublishWizardViewModel) }
    }

    fun discard(draft: PublishDraft, onDone: () -> Unit) {
        viewModelScope.launch { discardDraft(draft, this@PublishWizardViewModel, onDone) }
    }

    fun saveNow() {
        if (isClosed) return
        val draft = currentDraft() ?: return
        saveJob?.cancel()
        // CancellationException must propagate out of a coroutine — safeSave rethrows it explicitly
        // before its own broader catch can swallow it.
        if (hasDraftContent(draft)) viewModelScope.launch { if (!isClosed) safeSave(draft) }
    }

    /**
     * Every save goes through here, so a storage failure never reaches the UI.
     */
    private suspend fun safeSave(draft: PublishDraft) {
        try {
            draftStore.save(draft)
        } catch (ce: kotlinx.coroutines.CancellationException) {
            throw ce
        } catch (_: Exception) {
            // Best-effort autosave: failures are ignored; the next edit saves again.
        }
    }

    fun updateDraft(draft: PublishDraft, notifyAutosave: Boolean = false) = update(draft, notifyAutosave)

    fun save(draft: PublishDraft, notifyAutosave: Boolean) = update(draft, notifyAutosave)

    /**
     * Each call restarts the 600 ms timer, so a burst of edits ends in one save of the last draft.
     */
    fun update(draft: PublishDraft, notifyAutosave: Boolean = false) {
        // Stopped entirely once the user has exited the wizard — see `isClosed` above. The draft is shown at
        // once and saved after a short pause, and only if it has content.
        if (isClosed) return
        _draftState.value = UiState.Data(draft)
        if (notifyAutosave) _saveEvent.value = Event(Unit)
        saveJob?.cancel()
        saveJob = viewModelScope.launch {
            delay(600)
            if (!isClosed && hasDraftContent(draft)) safeSave(draft)
        }
    }

    fun submit(skipDuplicateCheck: Boolean) {
        val draft = currentDraft() ?: return
        // A second tap while a submit is running, or a draft that is already submitted, is
        // ignored.
        if (_submitting.value == true || draft.submittedAt > 0L) return
        _submitting.value = true
        viewModelScope.launch {
            try {
                if (!skipDuplicateCheck) {
                    // An existing book with the same title is reported instead of submitting again.
                    val existing = runCatching { StudioApi.findDuplicate(draft.title.trim()) }.getOrNull()
                    if (existing != null) {
                        _submitResult.value = Event(SubmitResult.Duplicate(existing))
                        return@launch
                    }
                }
                var current = draft
                // The page count is filled in only when it is unknown and the file is a PDF or
                // EPUB; a count of 0 or less keeps the draft as it was.
                if (current.pageCount <= 0 && current.fileUri.isNotBlank() &&
                    (current.format == "pdf" || current.format == "epub")
                ) {
                    val counted = withContext(Dispatchers.IO) {
                        PageCount.countPages(getApplication<Application>(), Uri.parse(current.fileUri), current.format)
                    }
                    if (counted > 0) current = current.copy(pages = counted)
                }
                // The summary is rebuilt from the final fields, including any page count just
                // counted.
                val prepared = current.copy(summary = current.buildSummary())
                val bookId = insertAfterAuthorLink(prepared)
                // The book id and submit time are stored before the upload is scheduled, so the
                // upload works from the saved draft.
                val saved = draftStore.save(
                    prepared.copy(serverBookId = bookId, submittedAt = System.currentTimeMillis())
                )
                _draftState.value = UiState.Data(saved)
                UploadScheduler.enqueueUpload(getApplication<Application>(), saved.draftId, false)
                // Marking the written source as submitted is best effort; a failure does not undo
                // a book that was already created.
                if (saved.writeId.isNotBlank()) {
                    runCatching {
                        val store = WriteStore(getApplication<Application>())
                        store.markSubmitted(saved.writeId, Submission(bookId, saved.displayTitle(), saved.submittedAt))
                    }
                }
                _submitResult.value = Event(SubmitResult.Done(bookId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val offline = StudioUi.isNetworkError(e)
                val reason = when {
                    // A network error is checked first, so it takes precedence over any message
                    // match.
                    offline -> "offline"
                    e.message?.contains("no author", ignoreCase = true) == true -> "no_author"
                    e.message?.contains("no user id", ignoreCase = true) == true -> "no_user"
                    e is StudioApi.HttpError -> "http_" + e.code
                    else -> e.javaClass.simpleName
                }
                _submitResult.value = Event(SubmitResult.Failed(offline, reason))
            } finally {
                // This also runs when the submit is cancelled or finds a duplicate, so the submit
                // button is always released.
                _submitting.value = false
            }
        }
    }
}
