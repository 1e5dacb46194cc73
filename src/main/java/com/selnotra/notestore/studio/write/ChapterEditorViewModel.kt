/*
 * Keeps one chapter's editing state and moves all disk work onto the IO dispatcher through a
 * WriteStore. load records the ids and then publishes Loaded or Missing through state. save and
 * rename read those recorded ids, write through the store and, if state is still Loaded, publish
 * it again with the project the store returned. save does nothing until load has set both ids, and
 * history reads the saved versions for the same ids.
 */
package com.selnotra.notestore.studio.write

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChapterUpdateFunction

/** Loads and saves one chapter of a writing project for [ChapterEditorActivity]. */
class ChapterEditorViewModel(app: Application) : AndroidViewModel(app) {

    /** The chapter with its project and stored text; the screen shows nothing before it. */
    data class Loaded(val project: WriteProject, val chapter: ChapterMeta, val text: String)

    /**
     * Published when the project or the chapter id can't be found, so the screen can tell a failed
     * load from one still running, which shows as null.
     */
    object Missing

    internal val store = WriteStore(app)
    private val stateLive = MutableLiveData<Any?>(null)
    val state: LiveData<Any?> = stateLive
    /** The chapters of the loaded project, as last saved here; empty before loading. */
    val chapters: List<ChapterMeta> get() = (stateLive.value as? Loaded)?.project?.chapters.orEmpty()

    /**
     * Set by load before its coroutine starts, so a save issued while loading already targets the
     * new chapter.
     */
    @JvmField var projectId: String = ""
    @JvmField var chapterId: String = ""

    fun load(projectId: String, chapterId: String) {
        this.projectId = projectId
        this.chapterId = chapterId
        viewModelScope.launch {
            val loaded = withContext(Dispatchers.IO) {
                val project = store.loadProject(projectId)
                val chapter = project?.findChapter(chapterId)
                if (project == null || chapter == null) null
                else Loaded(project, chapter, store.loadChapterText(projectId, chapterId))
            }
            stateLive.value = loaded ?: Missing
        }
    }

    /** Stores [text] and the chapter's word count; [snapshot] also keeps it in the chapter's history. */
    fun save(text: String, snapshot: Boolean) {
        // The ids are copied now, so a later load can't send this write to another chapter.
        val pid = projectId
        val cid = chapterId
        if (pid.isEmpty() || cid.isEmpty()) return
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) {
                store.saveChapterText(pid, cid, text)
                if (snapshot) store.saveSnapshot(pid, cid, text)
                val words = TextStats.countWords(text)
                val update = ChapterUpdateFunction(this@ChapterEditorViewModel, words)
                // Null when the project file is gone, and then the state is left as it was.
                store.updateProject(pid) { p -> update.invoke(p) as WriteProject }
            }
            val current = stateLive.value as? Loaded
            if (saved != null && current != null) {
                // Falls back to the old chapter entry if the saved project no longer lists this
                // id.
                stateLive.value = current.copy(project = saved, chapter = saved.findChapter(cid) ?: current.chapter, text = text)
            }
        }
    }

    /** Gives the chapter a new title; a blank title is ignored by the caller. */
    fun rename(title: String) {
        val pid = projectId
        val cid = chapterId
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) {
                // With no ids set, loadProject gets an empty id and returns null, so nothing is
                // saved and the state stays as it is.
                store.updateProject(pid) { p ->
                    p.copy(chapters = p.chapters.map { if (it.chapterId == cid) it.copy(chapterTitle = title.trim()) else it })
                }
            }
            val current = stateLive.value as? Loaded
            if (saved != null && current != null) {
                stateLive.value = current.copy(project = saved, chapter = saved.findChapter(cid) ?: current.chapter)
            }
        }
    }

    /**
     * Uses the ids current at call time, and the list comes back newest first.
     */
    suspend fun history(): List<WriteStore.Snapshot> = withContext(Dispatchers.IO) { store.snapshots(projectId, chapterId) }
}
