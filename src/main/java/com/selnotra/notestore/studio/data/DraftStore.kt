package com.selnotra.notestore.studio.data

import android.content.Context
import java.io.File
import org.json.JSONObject

/**
 * Publish drafts on the device: one JSON file per draft under files/studio_drafts, and the
 * drafts' cover images in its covers folder.
 */
class DraftStore(context: Context) {

    private val dir = File(context.applicationContext.filesDir, "studio_drafts").apply { mkdirs() }
    val coversDir: File = File(dir, "covers").apply { mkdirs() }

    private fun fileFor(id: String) = File(dir, "$id.json")

    fun load(id: String): PublishDraft? {
        val f = fileFor(id)
        if (id.isEmpty() || !f.isFile) return null
        return runCatching { PublishDraft.fromJson(JSONObject(f.readText())) }.getOrNull()
    }

    /** All drafts, the most recently changed first; unreadable files are left out. */
    fun loadAll(): List<PublishDraft> =
        dir.listFiles().orEmpty()
            .filter { it.isFile && it.name.endsWith(".json") }
            .mapNotNull { runCatching { PublishDraft.fromJson(JSONObject(it.readText())) }.getOrNull() }
            .sortedByDescending { it.updatedAt }

    fun getAll(): List<PublishDraft> = loadAll()
    fun loadDrafts(): List<PublishDraft> = loadAll()

    /** Saves [draft] with a new change time and returns what was saved. */
    @Synchronized
    fun save(draft: PublishDraft): PublishDraft {
        val saved = draft.copy(updatedAt = System.currentTimeMillis())
        val f = fileFor(saved.id)
        val tmp = File(dir, "${saved.id}.json.tmp")
        tmp.writeText(saved.toJson().toString())
        if (!tmp.renameTo(f)) { f.writeText(tmp.readText()); tmp.delete() }
        return saved
    }

    /** Removes the draft and its cover. */
    fun delete(id: String) {
        fileFor(id).delete()
        coverFile(id).delete()
    }

    /** Where the draft's cover image is kept. */
    fun coverFile(id: String): File = File(coversDir, "$id.jpg")
    fun coverFileFor(id: String): File = coverFile(id)
    fun fileOf(id: String): File = coverFile(id)
}
