package com.selnotra.notestore.studio.write

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.aiEbooks.epub.BookChapter
import com.selnotra.notestore.aiEbooks.epub.EbookFileStore
import com.selnotra.notestore.aiEbooks.epub.EpubBuilder
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.data.StudioApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Holds the open write project, the platform states of its
 * submissions, and the preview / build / export pipeline.
 */
class WriterProjectViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Result of a view-model action, delivered once through the
     * [outcome] event.
     */
    sealed class Outcome {
        data class Blocked(val issues: List<ManuscriptCheck.Issue>) : Outcome()
        data class BuildFailed(val problems: List<*>) : Outcome()
        data class OpenWizard(val draftId: String) : Outcome()
        data class Exported(val shareFile: File, val savedName: String?) : Outcome()
        data class Preview(val html: String) : Outcome()
        object Error : Outcome()
    }

    internal val store = WriteStore(app)

    private val projectLive = MutableLiveData<WriteProject?>()
    val project: LiveData<WriteProject?> = projectLive

    private var projectId: String = ""
    private val scope get() = viewModelScope

    /**
     * Submission book id → latest platform book state, fetched on
     * load. Books whose state could not be fetched are left out.
     */
    private val stateLive = MutableLiveData<Map<Int, BookState>>(emptyMap())
    val states: LiveData<Map<Int, BookState>> = stateLive

    /** R.string id of the loading status, or null when idle. */
    private val busyLive = MutableLiveData<Int?>(null)
    val busy: LiveData<Int?> = busyLive

    private val outcomeLive = MutableLiveData<Event<Outcome>>()
    val outcome: LiveData<Event<Outcome>> = outcomeLive

    /** The chapter last removed, while its removal can still be undone. */
    private val removedLive = MutableLiveData<Removed?>()

    // The project screen reads these under its own names.
    val projectLiveData: MutableLiveData<WriteProject?> get() = projectLive
    val projectView: LiveData<WriteProject?> get() = project
    /** Submission states keyed by the submission's id text. */
    val chapterTextsView: LiveData<Map<String, BookState>> = states.map { m -> m.mapKeys { it.key.toString() } }
    val busyView: LiveData<Boolean> get() = busy.map { it != null }
    val outcomeView: LiveData<Removed?> get() = removedLive

    fun applyChange(block: (WriteProject) -> WriteProject) = applyChange(this, block)

    /** Applies [block] like [applyChange], then hands the saved project to [after]. */
    fun applyChange(block: (Any?) -> Any?, after: (Any?) -> Any?) {
        scope.launch {
            val saved = store.updateProject(projectId) { block(it) as WriteProject } ?: return@launch
            projectLive.setValue(saved)
            after(saved)
        }
    }

    /** Takes [meta] out of the project; its files stay until [purge], so [restore] can undo it. */
    fun removeChapter(meta: ChapterMeta) {
        val index = currentProject()?.chapters?.indexOfFirst { it.chapterId == meta.chapterId } ?: return
        if (index < 0) return
        applyChange { cur -> cur.copy(chapters = cur.chapters.filter { it.chapterId != meta.chapterId }) }
        removedLive.value = Removed(meta, index)
    }

    /** Puts a removed chapter back at its former position. */
    fun restore(removed: Removed) {
        applyChange { cur ->
            if (cur.chapters.any { it.chapterId == removed.meta.chapterId }) cur
            else cur.copy(chapters = cur.chapters.toMutableList().apply {
                add(removed.index.coerceIn(0, size), removed.meta)
            })
        }
        removedLive.value = null
    }

    fun setTheme(themeId: String) = applyChange { it.copy(themeId = themeId) }

    /** Deletes the whole project with its chapters from the store. */
    fun deleteProject() {
        val id = projectId
        if (id.isEmpty()) return
        scope.launch { withContext(Dispatchers.IO) { store.deleteProject(id) } }
    }

    /**
     * Loads the project with [projectId] from the store and publishes
     * it, then fetches the platform state of its submissions.
     */
    fun load(projectId: String) {
        this.projectId = projectId
        scope.launch {
            val p = store.loadProject(projectId)
            projectLive.setValue(p)

            // Fetch the platform state of up to five distinct
            // submissions in parallel; failed fetches are dropped.
            val distinct = p?.submissions.orEmpty().map { it.bookId }.toSet().take(5)
            if (distinct.isNotEmpty()) {
                // This runs as a separate coroutine, so the project is already published while the
                // states are still loading.
                scope.launch {
                    val jobs = distinct.map { id ->
                        async { id to runCatching { StudioApi.instance.fetchBook(id).state }.getOrNull() }
                    }
                    // The map replaces the previous one as a whole; ids from earlier loads are not
                    // kept.
                    stateLive.setValue(
                        jobs.awaitAll().mapNotNull { (id, state) -> state?.let { id to it } }.toMap()
                    )
                }
            }
        }
    }

    companion object {
        /** Codes that block an export; publishing is blocked by every blocking issue. */
        @JvmField val blockingCodes = setOf(
            ManuscriptCheck.Code.TITLE_REQUIRED,
            ManuscriptCheck.Code.TITLE_LENGTH,
            ManuscriptCheck.Code.AUTHOR_REQUIRED,
            ManuscriptCheck.Code.NO_CHAPTERS,
        )

        /**
         * Applies [block] to the stored project and publishes the
         * saved result; nothing is published if the store returns null.
         */
        @JvmStatic
        fun update(model: WriterProjectViewModel, block: (WriteProject) -> Any?) = applyChange(model, block)

        @JvmStatic
        fun applyChange(model: WriterProjectViewModel, block: (WriteProject) -> Any?) {
            model.scope.launch {
                // The update runs against the stored project, not projectLive, so a change applied
                // before the load finishes still works on saved data.
                val saved = model.store.updateProject(model.projectId) { block(it) as WriteProject } ?: return@launch
                model.projectLive.setValue(saved)
            }
        }
    }

    /**
     * Deletes a removed chapter's on-disk files unless the stored
     * project contains the chapter again (e.g. after an undo).
     */
    fun purge(removed: Removed) {
        val chapterId = removed.meta.chapterId
        scope.launch {
            // The project is re-read from the store, so a chapter restored in the meantime keeps
            // its files.
            if (store.loadProject(projectId)?.findChapter(chapterId) == null) {
                store.deleteChapterFiles(projectId, chapterId)
            }
        }
    }

    /** A removed chapter together with its former position. */
    data class Removed(val meta: ChapterMeta, val index: Int)

    /**
     * Render the reader HTML for a preview. Chapter texts load on the
     * IO dispatcher and the HTML renders on the default dispatcher;
     * the result (or [Outcome.Error]) is posted to [outcomeLive].
     */
    fun preview(project: WriteProject) {
        scope.launch {
            val drafts = withContext(Dispatchers.IO) {
                chapters(project)
            }
            // Image sources in the preview resolve against the project directory as file: URIs.
            val base = store.projectDir(project.projectId).canonicalPath
            val html = withContext(Dispatchers.Default) {
                // Any render error becomes a null html value, which is then posted as
                // Outcome.Error.
                runCatching {
                    EpubBuilder(WritePublisher.settings(project), AiPrompts.forProject(project)).render(
                        drafts,
                    ) { src -> File(base, src).toURI().toString() }
                }.getOrNull()
            }
            outcomeLive.setValue(Event(html?.let { Outcome.Preview(it) } ?: Outcome.Error))
        }
    }

    /** Current project, or null before it has loaded. */
    fun currentProject(): WriteProject? = projectLive.value
    val currentProject: WriteProject? get() = projectLive.value

    /**
     * Saves an empty text for the new chapter, appends [meta] to the
     * project, publishes the saved project and then calls [onAdded].
     */
    fun addChapter(meta: ChapterMeta, onAdded: (ChapterMeta) -> Unit) {
        scope.launch {
            // The empty text is saved before the chapter is listed, so the project never names a
            // chapter with no stored text.
            store.saveChapterText(projectId, meta.chapterId, "")
            val updated = store.updateProject(projectId) { cur ->
                cur.copy(chapters = cur.chapters + meta)
            } ?: return@launch
            projectLive.setValue(updated)
            onAdded(meta)
        }
    }

    /** Loads every chapter's text as a [BookChapter], in chapter order. */
    private suspend fun chapters(p: WriteProject): List<BookChapter> =
        p.chapters.map { ch ->
            BookChapter(
                ch.chapterTitle,
                store.loadChapterText(p.projectId, ch.chapterId),
            )
        }

    // ---- Submit / export ----

    /**
     * Checks the manuscript, builds the EPUB and then either opens the
     * publish wizard with a new draft ([publish]) or exports the file
     * for sharing. An export is blocked only by [blockingCodes];
     * publishing is blocked by every blocking issue and also runs the
     * spam scan over the chapter texts.
     */
    fun build(publish: Boolean) {
        val project = currentProject() ?: return
        // One build at a time: while the busy label is set, further calls return at once without
        // queuing.
        if (busyLive.value != null) return

        // The first check runs without chapter texts (null), so only metadata issues show up here;
        // the text scan happens later, off the main thread.
        val issues = ManuscriptCheck.check(project, null)
            .filterTo(mutableListOf()) { it.blocking }
        if (!publish) {
            // An export ignores blocking issues outside blockingCodes, so a manuscript can be
            // exported while it still fails other publish checks.
            issues.removeAll { it.code !in blockingCodes }
        }
        if (issues.isNotEmpty()) {
            outcomeLive.setValue(Event(Outcome.Blocked(issues)))
            return
        }
        busyLive.setValue(R.string.write_step_building)
        scope.launch {
            try {
                val outcome: Outcome? = run {
                    run {
                        // Publishing runs the spam scan over the stored
                        // chapter texts.
                        if (publish) {
                            val chapterTexts = project.chapters.associate {
                                it.chapterId to store.loadChapterText(project.projectId, it.chapterId)
                            }
                            val findings = withContext(Dispatchers.Default) {
                                ManuscriptCheck.check(project, chapterTexts).filter { it.blocking }
                            }
                            if (findings.isNotEmpty()) {
                                // A blocking finding from the spam scan ends the build before any
                                // EPUB is made.
                                return@run Outcome.Blocked(findings)
                            }
                        }

                        val bookChapters = chapters(project)
                        // Off the main thread: the builder fetches
                        // images and writes the EPUB file.
                        val built = withContext(Dispatchers.IO) {
                            WritePublisher.buildEpub(getApplication(), store, project, bookChapters)
                        }
                        // Any image problem reported by the build stops
                        // here; nothing is shared or published.
                        if (built.images.isNotEmpty()) {
                            // Any image problem stops the pipeline here, so nothing is shared,
                            // saved or drafted.
                            return@run Outcome.BuildFailed(built.images)
                        }

                        if (!publish) {
                            // Export: copy the EPUB into
                            // `cache/write_share/` for the share sheet and
                            // save a copy through EbookFileStore
                            // (best-effort; a failed save leaves the saved
                            // name null), then clean up old builds.
                            val app = getApplication<Application>()
                            val share = withContext(Dispatchers.IO) {
                                val shareDir = File(app.cacheDir, "write_share")
                                // The share directory is wiped on every export, so only the latest
                                // exported file stays under cache/write_share/.
                                shareDir.deleteRecursively()
                                shareDir.mkdirs()
                                val src = built.file
                                val outName = EbookFileStore.sanitize(project.title)
                                val out = File(shareDir, outName)
                                // copyTo overwrites an existing file of the same sanitized name;
                                // two titles that sanitize alike share one output name.
                                src.copyTo(out, overwrite = true)
                                // The saved copy is best-effort: a thrown error leaves savedName
                                // null, and the share file is still returned.
                                val savedName = runCatching {
                                    EbookFileStore.save(app, src, outName)
                                }.getOrNull()?.name
                                out to savedName
                            }
                            WritePublisher.cleanupBuilds(
                                DraftStore(app),
                                store,
                                project,
                            )
                            return@run Outcome.Exported(share.first, share.second)
                        } else {
                            // Publish: seed a wizard draft from the build
                            // and open the publish wizard on it.
                            val wizardDraft = WritePublisher.reviewDraft(
                                DraftStore(getApplication<Application>()),
                                built, project, getApplication(),
                            )
                            return@run Outcome.OpenWizard(wizardDraft.draftId)
                        }
                    }
                }
                // The block always returns an Outcome on the paths shown, so an event is posted
                // after every completed build.
                outcome?.let { outcomeLive.setValue(Event(it)) }
            } catch (c: CancellationException) {
                busyLive.setValue(null)
                throw c
            } catch (_: Throwable) {
                outcomeLive.setValue(Event(Outcome.Error))
            }
            busyLive.setValue(null)
        }
    }

}
