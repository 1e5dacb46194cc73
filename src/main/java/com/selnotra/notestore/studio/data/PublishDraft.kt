package com.selnotra.notestore.studio.data

import com.selnotra.notestore.studio.logic.StoreDescription

import java.util.Locale
import org.json.JSONObject

/**
 * updatedAt defaults to createdAt, so a new draft starts with both timestamps equal.
 */
data class PublishDraft(
    val id: String,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = createdAt,
    val title: String = "",
    val subtitle: String = "",
    val author: String = "",
    val description: String = "",
    val tags: String = "",
    val languageId: Int = 0,
    val languageName: String = "",
    val categoryId: Int = 0,
    val categoryName: String = "",
    val subcategoryId: Int = 0,
    val subcategoryName: String = "",
    val categoryType: String = "study",
    val rights: String = "i own the copyright and i hold the necessary publishing rights.",
    val ageRating: Int = 3,
    val pages: Int = 0,
    val price: Double = 0.0,
    val discount: Double = 0.0,
    val hardCopyLink: String = "",
    val fileUri: String = "",
    val fileName: String = "",
    val fileSize: Long = 0L,
    val fileType: String = "",
    val sampleUri: String = "",
    val sampleName: String = "",
    val sampleSize: Long = 0L,
    val coverPath: String = "",
    val coverWidth: Int = 0,
    val coverHeight: Int = 0,
    val source: String = "manual",
    val serverBookId: Int = 0,
    val submittedAt: Long = 0L,
    val projectId: String = "",
    /** The store description sent on submit: the description with its tags line. */
    val summary: String = "",
    val isbn: String = ""
) {
    // The callers read some fields under other names.
    val draftId: String get() = id
    val authorName: String get() = author
    /** The shelf (study, fun, notes, shorts) the book goes to. */
    val shelf: String get() = categoryType
    val primaryCategory: String get() = categoryType
    val originalPrice: Double get() = discount
    val language: String get() = languageName
    val category: String get() = categoryName
    val subcategory: String get() = subcategoryName
    val minAge: Int get() = ageRating
    val resolvedTitle: String get() = getDisplayTitle()
    fun isNotes(): Boolean = getKind() == "notes"
    fun withRights(v: String) = copy(rights = v)
    /** The picked sample's content address. */
    val reference: String get() = sampleUri
    fun withoutSample() = copy(sampleUri = "", sampleName = "", sampleSize = 0L)
    fun withLanguage(id: Int, name: String) = copy(languageId = id, languageName = name)
    fun withSubcategory(id: Int, name: String) = copy(subcategoryId = id, subcategoryName = name)
    fun withAgeRating(v: Int) = copy(ageRating = v)
    /** A copy on another shelf. */
    fun copy(shelf: String): PublishDraft = copy(categoryType = shelf)
    fun copy(primaryCategory: String, unused: Unit = Unit): PublishDraft = copy(categoryType = primaryCategory)
    val bookId: Int get() = serverBookId
    val pageCount: Int get() = pages
    val format: String get() = fileType
    /** The project this draft was written from, "" for a picked file. */
    val writeId: String get() = projectId
    fun displayTitle(): String = getDisplayTitle()

    /** The description as the store shows it, followed by the draft's tags. */
    fun buildSummary(): String = StoreDescription.build(description, getTagList(), null)

    // Falls back to the file name without its extension when no title is set.
    fun getDisplayTitle(): String = if (title.isBlank()) fileName.substringBeforeLast('.', fileName) else title
    /**
     * Both parts are trimmed, e.g. " Math " and "Vol 2" give "Math: Vol 2"; a blank subtitle
     * leaves only the trimmed title.
     */
    fun getTitleWithSubtitle(): String = if (subtitle.isBlank()) title.trim() else "${title.trim()}: ${subtitle.trim()}"
    /**
     * Checks the declared type, then the name, then the URI, so an mp3 or mp4 counts as media even
     * when fileType is blank.
     */
    fun hasMediaFile(): Boolean = isMediaType(fileType) || isMediaType(getMediaExtension(fileName)) || isMediaType(getMediaExtension(fileUri))
    /**
     * Media files always report "notes", whatever categoryType says; unknown or blank types report
     * "study".
     */
    fun getKind(): String = when {
        hasMediaFile() -> "notes"
        categoryType.equals("fun", ignoreCase = true) -> "fun"
        categoryType.equals("notes", ignoreCase = true) -> "notes"
        categoryType.equals("shorts", ignoreCase = true) -> "shorts"
        else -> "study"
    }

    // Splits the raw tag text, strips whitespace, drops case-insensitive duplicates and keeps at most 8 tags.
    fun getTagList(): List<String> =
        tags.split(',', '#', '\n')
            .map { it.trim().replace(Regex("\\s+"), "") }
            .filter { it.isNotEmpty() }
            .distinctBy { it.lowercase(Locale.ROOT) }
            .take(8)

    /**
     * Writes every field under its own property name; fromJson reads the same keys, so renaming
     * one side breaks round-tripping.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("createdAt", createdAt)
        put("updatedAt", updatedAt)
        put("title", title)
        put("subtitle", subtitle)
        put("author", author)
        put("description", description)
        put("tags", tags)
        put("languageId", languageId)
        put("languageName", languageName)
        put("categoryId", categoryId)
        put("categoryName", categoryName)
        put("subcategoryId", subcategoryId)
        put("subcategoryName", subcategoryName)
        put("categoryType", categoryType)
        put("rights", rights)
        put("ageRating", ageRating)
        put("pages", pages)
        put("price", price)
        put("discount", discount)
        put("hardCopyLink", hardCopyLink)
        put("fileUri", fileUri)
        put("fileName", fileName)
        put("fileSize", fileSize)
        put("fileType", fileType)
        put("sampleUri", sampleUri)
        put("sampleName", sampleName)
        put("sampleSize", sampleSize)
        put("coverPath", coverPath)
        put("coverWidth", coverWidth)
        put("coverHeight", coverHeight)
        put("source", source)
        put("serverBookId", serverBookId)
        put("submittedAt", submittedAt)
        put("projectId", projectId)
        put("summary", summary)
        put("isbn", isbn)
    }

    companion object {
        /**
         * Missing keys read back as 0 or empty, so a record without "id" gets an empty id and one
         * without "createdAt" gets 0, not the current time.
         */
        fun fromJson(json: JSONObject): PublishDraft = PublishDraft(
            id = json.optString("id"),
            createdAt = json.optLong("createdAt"),
            updatedAt = json.optLong("updatedAt"),
            title = json.optString("title"),
            subtitle = json.optString("subtitle"),
            author = json.optString("author"),
            description = json.optString("description"),
            tags = json.optString("tags"),
            languageId = json.optInt("languageId"),
            languageName = json.optString("languageName"),
            categoryId = json.optInt("categoryId"),
            categoryName = json.optString("categoryName"),
            subcategoryId = json.optInt("subcategoryId"),
            subcategoryName = json.optString("subcategoryName"),
            categoryType = json.optString("categoryType", "study").ifEmpty { "study" },
            rights = json.optString("rights", "i own the copyright and i hold the necessary publishing rights.").ifEmpty {
                "i own the copyright and i hold the necessary publishing rights."
            },
            ageRating = json.optInt("ageRating", 3),
            pages = json.optInt("pages"),
            price = json.optDouble("price", 0.0).let { if (it.isNaN()) 0.0 else it },
            discount = json.optDouble("discount", 0.0).let { if (it.isNaN()) 0.0 else it },
            hardCopyLink = json.optString("hardCopyLink"),
            fileUri = json.optString("fileUri"),
            fileName = json.optString("fileName"),
            fileSize = json.optLong("fileSize"),
            fileType = json.optString("fileType"),
            sampleUri = json.optString("sampleUri"),
            sampleName = json.optString("sampleName"),
            sampleSize = json.optLong("sampleSize"),
            coverPath = json.optString("coverPath"),
            coverWidth = json.optInt("coverWidth"),
            coverHeight = json.optInt("coverHeight"),
            source = json.optString("source", "manual").ifEmpty { "manual" },
            serverBookId = json.optInt("serverBookId"),
            submittedAt = json.optLong("submittedAt"),
            projectId = json.optString("projectId"),
            summary = json.optString("summary"),
            isbn = json.optString("isbn")
        )

        /**
         * Accepts both bare extensions and the words "audio" and "video", ignoring case and
         * surrounding spaces.
         */
        fun isMediaType(value: String): Boolean =
            value.trim().lowercase(Locale.ROOT).let { it == "mp3" || it == "mp4" || it == "audio" || it == "video" }

        // Returns the extension of a file name or URI (query ignored) if it is mp3 or mp4, else an empty string.
        fun getMediaExtension(value: String): String {
            // With no dot the default "" is returned rather than the whole string, so "notes"
            // yields empty.
            val extension = value.substringBefore('?')
                .substringAfterLast('.', "")
                .lowercase(Locale.ROOT)
            // Only mp3 and mp4 count, so "a.pdf?x=1.mp3" yields empty because the query is cut
            // before the dot is found.
            return extension.takeIf { it == "mp3" || it == "mp4" }.orEmpty()
        }

    }
}
