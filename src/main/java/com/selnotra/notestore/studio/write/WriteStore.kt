/*
 * Keeps book projects as files under the app's private files/write folder. A project's metadata is
 * JSON written through a temporary file, and each chapter's text is a plain file. Each chapter's
 * history is a folder of files named by save time. updateProject is the read-modify-write path,
 * and it and save lock this instance, so two updates through one store don't interleave. The
 * writing log is one JSON map from local day number to words, plus the daily goal.
 */
package com.selnotra.notestore.studio.write

import android.content.Context
import java.io.File
import java.util.Calendar
import org.json.JSONObject
import unnamed.ObservedValueHandler

/**
 * Book projects on the device: one folder per project under files/write, holding
 * project.json, one markdown file per chapter, the images and media the chapters use,
 *. The writing log (words per day, daily goal) sits
 * beside the project folders.
 */
class WriteStore(context: Context) {

    /**
     * Created when the store is built, so the files made under it later have a parent folder.
     */
    private val root = File(context.applicationContext.filesDir, "write").apply { mkdirs() }
    private val logFile = File(root, "log.json")

    /** A saved version of a chapter's text. */
    data class Snapshot(val savedAt: Long, val text: String)

    /**
     * These helpers create their folder as a side effect, even when the caller only reads.
     */
    fun projectDir(projectId: String): File = File(File(root, "projects"), projectId).apply { mkdirs() }
    fun imagesDir(projectId: String): File = File(projectDir(projectId), "images").apply { mkdirs() }
    fun mediaDir(projectId: String): File = File(projectDir(projectId), "media").apply { mkdirs() }
    private fun chapterFile(projectId: String, chapterId: String) =
        File(File(projectDir(projectId), "chapters").apply { mkdirs() }, "$chapterId.md")

    /** All projects, the most recently changed first; unreadable ones are left out. */
    fun listProjects(): List<WriteProject> =
        File(root, "projects").listFiles().orEmpty()
            .mapNotNull { if (it.isDirectory) loadProject(it.name) else null }
            .sortedByDescending { it.updatedAt }

    fun loadProject(projectId: String): WriteProject? {
        if (projectId.isEmpty()) return null
        // The path is built by hand rather than with projectDir, so asking for an unknown id
        // creates no folder.
        val f = File(File(File(root, "projects"), projectId), "project.json")
        if (!f.isFile) return null
        // An unreadable file or malformed JSON gives null, just like a missing file.
        return runCatching { WriteProject.fromJson(JSONObject(f.readText())) }.getOrNull()
    }

    @Synchronized
    fun save(project: WriteProject): WriteProject {
        val f = File(projectDir(project.projectId), "project.json")
        val tmp = File(f.parentFile, "project.json.tmp")
        // The full text goes to a side file first and is only then moved over project.json, so a
        // failure while writing leaves the old project.json as it was.
        tmp.writeText(project.toJson().toString())
        // When the rename fails, the text is copied into project.json and the side file is
        // removed.
        if (!tmp.renameTo(f)) { f.writeText(tmp.readText()); tmp.delete() }
        return project
    }

    /** Applies [block] to the stored project and saves the result with a new change time; null when there is no such project. */
    @Synchronized
    fun updateProject(projectId: String, block: (WriteProject) -> WriteProject): WriteProject? {
        val cur = loadProject(projectId) ?: return null
        // The time is stamped after block runs, so a block can't keep an old updatedAt.
        return save(block(cur).copy(updatedAt = System.currentTimeMillis()))
    }

    /**
     * The submission and tag 28 build the transform, and its result must be a WriteProject or the
     * cast throws.
     */
    fun markSubmitted(projectId: String, submission: Submission): WriteProject? =
        updateProject(projectId) { ObservedValueHandler(submission, 28.toByte()).invoke(it) as WriteProject }

    fun deleteProject(projectId: String) {
        // Removes the whole project folder: its chapters, history, images and media.
        File(File(root, "projects"), projectId).deleteRecursively()
    }

    /**
     * A chapter that was never saved reads as an empty string.
     */
    fun loadChapterText(projectId: String, chapterId: String): String =
        chapterFile(projectId, chapterId).takeIf { it.isFile }?.readText().orEmpty()

    fun saveChapterText(projectId: String, chapterId: String, text: String) {
        chapterFile(projectId, chapterId).writeText(text)
    }

    fun saveChapter(projectId: String, chapterId: String, text: String) = saveChapterText(projectId, chapterId, text)
    fun writeChapter(projectId: String, chapterId: String, text: String) = saveChapterText(projectId, chapterId, text)

    fun deleteChapterFiles(projectId: String, chapterId: String) {
        chapterFile(projectId, chapterId).delete()
        historyDir(projectId, chapterId).deleteRecursively()
    }

    /**
     * The folder is not created here, so snapshots on a chapter with no history finds no folder
     * and returns an empty list.
     */
    private fun historyDir(projectId: String, chapterId: String) =
        File(File(projectDir(projectId), "history"), chapterId)

    /** Keeps [text] as a saved version of the chapter; only the newest 20 versions stay. */
    fun saveSnapshot(projectId: String, chapterId: String, text: String) {
        // Files are named by save time in milliseconds and sorted on that number. Two saves in the
        // same millisecond share one file. Names that aren't numbers sort as 0 and are the first
        // dropped past the newest 20.
        val dir = historyDir(projectId, chapterId).apply { mkdirs() }
        File(dir, "${System.currentTimeMillis()}.md").writeText(text)
        dir.listFiles().orEmpty().sortedByDescending { it.name.removeSuffix(".md").toLongOrNull() ?: 0L }
            .drop(20).forEach { it.delete() }
    }

    /** The chapter's saved versions, the newest first. */
    fun snapshots(projectId: String, chapterId: String): List<Snapshot> =
        historyDir(projectId, chapterId).listFiles().orEmpty()
            .mapNotNull { f -> f.name.removeSuffix(".md").toLongOrNull()?.let { Snapshot(it, f.readText()) } }
            .sortedByDescending { it.savedAt }

    fun log(): WritingLog {
        if (!logFile.isFile) return WritingLog()
        return runCatching {
            val o = JSONObject(logFile.readText())
            val days = o.optJSONObject("days")
            val map = HashMap<Long, Int>()
            // Keys that aren't numbers are skipped.
            days?.keys()?.forEach { k -> k.toLongOrNull()?.let { map[it] = days.optInt(k) } }
            // A missing, zero or negative goal becomes 500, and any parse error yields a fresh
            // WritingLog().
            WritingLog(map, o.optInt("dailyGoal", 500).takeIf { it > 0 } ?: 500)
        }.getOrDefault(WritingLog())
    }

    @Synchronized
    fun saveLog(log: WritingLog) {
        val days = JSONObject()
        // Day numbers are stored as string keys, since JSON object keys are strings.
        log.days.forEach { (k, v) -> days.put(k.toString(), v) }
        logFile.writeText(JSONObject().put("days", days).put("dailyGoal", log.dailyGoal).toString())
    }

    /**
     * The goal is raised to at least 1, so 0 or -5 is saved as 1.
     */
    fun setGoal(goal: Int) = saveLog(log().copy(dailyGoal = goal.coerceAtLeast(1)))

    companion object {
        /** Today as a local day number (days since 1970-01-01 in the device's time zone). */
        @JvmStatic
        fun today(): Long {
            val c = Calendar.getInstance()
            // The zone and daylight offsets are added before dividing, so the day turns at local
            // midnight. At 23:30 UTC in a UTC+2 zone the sum passes the next midnight, and
            // floorDiv gives the next day. floorDiv also keeps times before 1970 on the right day.
            val offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)
            return Math.floorDiv(c.timeInMillis + offset, 86_400_000L)
        }
    }
}
