package com.selnotra.notestore.studio.write

import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

/**
 * A book project: metadata, chapter list, cover design and submission
 * history, stored as a single JSON object.
 */
data class WriteProject(
    val id: String,
    val createdAt: Long,
    val updatedAt: Long = createdAt,
    val title: String,
    val subtitle: String = "",
    val author: String,
    val description: String,
    val languageCode: String,
    val languageId: Int = 0,
    val languageName: String = "",
    val category: String = "",
    val categoryId: Int = 0,
    val categoryName: String = "",
    val subcategoryId: Int = 0,
    val subcategoryName: String = "",
    val tags: String = "",
    /** kids | teens | adults | students | professionals | general */
    val audience: String = "general",
    val chapters: List<ChapterMeta>,
    val targetWords: Int = 20_000,
    val themeId: String = "",
    /** Path of the cover image file, "" when there is none. */
    val coverPath: String = "",
    /** Size of the cover image (width/height). */
    val coverWidth: Int = 0,
    val coverHeight: Int = 0,
    /** Cover design (see [CoverDesign]). */
    val cover: CoverDesign = CoverDesign(),
    val submissions: List<Submission> = emptyList(),
    val lastChapterId: String = "",
    val importedFrom: String = "",
    val story: Boolean = false,
) {
    /** Convenience constructor for newly created projects; both timestamps are set to the current time. */
    constructor(
        id: String,
        title: String,
        author: String = "",
        description: String = "",
        languageCode: String,
        chapters: List<ChapterMeta>,
        targetWords: Int = 20_000,
        coverPath: String = "",
        lastChapterId: String = "",
        importedFrom: String = "",
    ) : this(
        id = id,
        createdAt = System.currentTimeMillis(),
        title = title,
        author = author,
        description = description,
        languageCode = languageCode,
        chapters = chapters,
        targetWords = targetWords,
        coverPath = coverPath,
        lastChapterId = lastChapterId,
        importedFrom = importedFrom
    )

    /**
     * On duplicate chapter ids the first match in list order wins; null when none matches.
     */
    fun findChapter(chapterId: String): ChapterMeta? =
        chapters.firstOrNull { it.chapterId == chapterId }

    val trimmedTitle: String get() = title.trim()
    fun trimmedTitle(): String = trimmedTitle

    // The callers read some fields under other names.
    val projectId: String get() = id
    val theme: String get() = themeId
    val coverDesign: CoverDesign get() = cover
    /** A short story rather than a book: the manuscript checks use smaller limits. */
    val shortForm: Boolean get() = story
    val wordGoal: Int get() = targetWords
    fun totalWords(): Int = totalWords
    fun wordCount(): Int = totalWords
    /** The trimmed title; blank when the book has none yet. */
    fun displayTitle(): String = trimmedTitle

    fun withTitle(v: String) = copy(title = v)
    fun withLanguage(code: String, id: Int, name: String) = copy(languageCode = code, languageId = id, languageName = name)
    fun withSubcategory(id: Int, name: String) = copy(subcategoryId = id, subcategoryName = name)
    fun withChapters(v: List<ChapterMeta>) = copy(chapters = v)
    fun withSubtitle(v: String) = copy(subtitle = v)
    fun withAuthor(v: String) = copy(author = v)
    fun withDescription(v: String) = copy(description = v)
    fun withTags(v: String) = copy(tags = v)
    /** Text that is not a positive number keeps the current target. */
    fun withTargetWords(v: String) = copy(targetWords = v.trim().toIntOrNull()?.takeIf { it > 0 } ?: targetWords)
    fun withAudience(code: String, label: String) = copy(audience = code)
    /**
     * Sums the cached per-chapter counts, so it is only as current as each ChapterMeta.wordCount.
     */
    val totalWords: Int get() = chapters.sumOf { it.wordCount }

    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("createdAt", createdAt)
        put("updatedAt", updatedAt)
        put("title", title)
        put("subtitle", subtitle)
        put("author", author)
        put("description", description)
        put("languageCode", languageCode)
        put("languageId", languageId)
        put("languageName", languageName)
        put("category", category)
        put("categoryId", categoryId)
        put("categoryName", categoryName)
        put("subcategoryId", subcategoryId)
        put("subcategoryName", subcategoryName)
        put("tags", tags)
        put("audience", audience)
        // Chapter keys are short ("id", "title", "words"), not the property names; fromJson reads
        // these same keys, so rename both together.
        put("chapters", JSONArray().apply {
            chapters.forEach { c ->
                put(
                    JSONObject()
                        .put("id", c.chapterId)
                        .put("title", c.chapterTitle)
                        .put("words", c.wordCount)
                        .put("updatedAt", c.updatedAt)
                )
            }
        })
        put("targetWords", targetWords)
        put("themeId", themeId)
        put("coverPath", coverPath)
        put("coverWidth", coverWidth)
        put("coverHeight", coverHeight)
        put("cover", cover.toJson())
        // Submissions use the keys "bookId", "at", "title", which fromJson reads back.
        put("submissions", JSONArray().apply {
            submissions.forEach { s ->
                put(JSONObject().put("bookId", s.bookId).put("at", s.at).put("title", s.title))
            }
        })
        put("lastChapterId", lastChapterId)
        put("importedFrom", importedFrom)
        put("story", story)
    }

    companion object {
        @JvmField val AUDIENCES = listOf("general", "kids", "teens", "adults", "students", "professionals")

        /**
         * Missing fields fall back to JSON defaults (0, "", false). Note that updatedAt becomes 0
         * when absent; it does not copy createdAt.
         */
        fun fromJson(o: JSONObject): WriteProject {
            val chapters = o.optJSONArray("chapters")
            val subs = o.optJSONArray("submissions")
            return WriteProject(
                id = o.optString("id"),
                createdAt = o.optLong("createdAt"),
                updatedAt = o.optLong("updatedAt"),
                title = o.optString("title"),
                subtitle = o.optString("subtitle"),
                author = o.optString("author"),
                description = o.optString("description"),
                languageCode = o.optString("languageCode", "en").ifEmpty { "en" },
                languageId = o.optInt("languageId"),
                languageName = o.optString("languageName"),
                category = o.optString("category"),
                categoryId = o.optInt("categoryId"),
                categoryName = o.optString("categoryName"),
                subcategoryId = o.optInt("subcategoryId"),
                subcategoryName = o.optString("subcategoryName"),
                tags = o.optString("tags"),
                audience = o.optString("audience", "general").ifEmpty { "general" },
                chapters = buildList {
                    val n = chapters?.length() ?: 0
                    for (i in 0 until n) {
                        // Entries that are not JSON objects are skipped rather than failing the
                        // whole project.
                        val c = chapters?.optJSONObject(i) ?: continue
                        add(
                            ChapterMeta(
                                chapterId = c.optString("id"),
                                chapterTitle = c.optString("title"),
                                wordCount = c.optInt("words"),
                                updatedAt = c.optLong("updatedAt")
                            )
                        )
                    }
                }.filter { it.chapterId.isNotEmpty() },
                targetWords = o.optInt("targetWords", 20_000).takeIf { it > 0 } ?: 20_000,
                themeId = o.optString("themeId"),
                coverPath = o.optString("coverPath"),
                coverWidth = o.optInt("coverWidth"),
                coverHeight = o.optInt("coverHeight"),
                cover = CoverDesign.fromJson(o.optJSONObject("cover")),
                submissions = buildList {
                    val n = subs?.length() ?: 0
                    for (i in 0 until n) {
                        val s = subs?.optJSONObject(i) ?: continue
                        // The constructor order is (bookId, title, at), which differs from the
                        // JSON key order.
                        add(Submission(s.optInt("bookId"), s.optString("title"), s.optLong("at")))
                    }
                },
                lastChapterId = o.optString("lastChapterId"),
                importedFrom = o.optString("importedFrom"),
                story = o.optBoolean("story")
            )
        }

        /**
         * The result is "p" plus the first 16 hex digits of a dashless UUID, 17 characters in
         * total.
         */
        fun generateId(): String = "p" + UUID.randomUUID().toString().replace("-", "").take(16)

        /**
         * The copy of the Java callers: every argument replaces its field, except where the
         * field's bit is set in [mask] (bit 2 updatedAt, 3 title, ... 18 targetWords, ... 27
         * story, in declaration order), which keeps the current value.
         */
        @JvmStatic fun copy(
            p: WriteProject, updatedAt: Long, title: String?, subtitle: String?, author: String?,
            description: String?, languageCode: String?, languageId: Int, languageName: String?,
            category: String?, categoryId: Int, categoryName: String?, subcategoryId: Int,
            subcategoryName: String?, tags: String?, audience: String?, chapters: List<ChapterMeta>?,
            targetWords: Int, themeId: String?, coverPath: String?, coverWidth: Int, coverHeight: Int,
            cover: CoverDesign?, submissions: List<Submission>?, lastChapterId: String?, story: Boolean,
            mask: Int,
        ): WriteProject {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return p.copy(
                updatedAt = if (keep(2)) p.updatedAt else updatedAt,
                title = if (keep(3)) p.title else title!!,
                subtitle = if (keep(4)) p.subtitle else subtitle!!,
                author = if (keep(5)) p.author else author!!,
                description = if (keep(6)) p.description else description!!,
                languageCode = if (keep(7)) p.languageCode else languageCode!!,
                languageId = if (keep(8)) p.languageId else languageId,
                languageName = if (keep(9)) p.languageName else languageName!!,
                category = if (keep(10)) p.category else category!!,
                categoryId = if (keep(11)) p.categoryId else categoryId,
                categoryName = if (keep(12)) p.categoryName else categoryName!!,
                subcategoryId = if (keep(13)) p.subcategoryId else subcategoryId,
                subcategoryName = if (keep(14)) p.subcategoryName else subcategoryName!!,
                tags = if (keep(15)) p.tags else tags!!,
                audience = if (keep(16)) p.audience else audience!!,
                chapters = if (keep(17)) p.chapters else chapters!!,
                targetWords = if (keep(18)) p.targetWords else targetWords,
                themeId = if (keep(19)) p.themeId else themeId!!,
                coverPath = if (keep(20)) p.coverPath else coverPath!!,
                coverWidth = if (keep(21)) p.coverWidth else coverWidth,
                coverHeight = if (keep(22)) p.coverHeight else coverHeight,
                cover = if (keep(23)) p.cover else cover!!,
                submissions = if (keep(24)) p.submissions else submissions!!,
                lastChapterId = if (keep(25)) p.lastChapterId else lastChapterId!!,
                story = if (keep(27)) p.story else story,
            )
        }

        /** [copy] under the name the chapter-list callers use. */
        @JvmStatic fun `copy$default`(
            p: WriteProject, updatedAt: Long, title: String?, subtitle: String?, author: String?,
            description: String?, languageCode: String?, languageId: Int, languageName: String?,
            category: String?, categoryId: Int, categoryName: String?, subcategoryId: Int,
            subcategoryName: String?, tags: String?, audience: String?, chapters: List<ChapterMeta>?,
            targetWords: Int, themeId: String?, coverPath: String?, coverWidth: Int, coverHeight: Int,
            cover: CoverDesign?, submissions: List<Submission>?, lastChapterId: String?, story: Boolean,
            mask: Int,
        ): WriteProject = copy(p, updatedAt, title, subtitle, author, description, languageCode, languageId,
            languageName, category, categoryId, categoryName, subcategoryId, subcategoryName, tags, audience,
            chapters, targetWords, themeId, coverPath, coverWidth, coverHeight, cover, submissions, lastChapterId,
            story, mask)
    }
}
