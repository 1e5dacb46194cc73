package com.selnotra.notestore.studio.data

/**
 * A book as seen in the Studio.
 */
data class StudioBook(
    val bookId: Int,
    val name: String,
    val title: String = name,
    val authorName: String = "",
    val publisher: String = "",
    val description: String = "",
    val category: String = "",
    val subcategory: String = "",
    val categoryType: String = "",
    val language: String = "",
    val languageId: String = "",
    val format: String = "",
    val coverFile: String = "",
    val backCoverFile: String = "",
    val filePath: String = "",
    val sampleFilePath: String = "",
    val price: Double,
    val discount: Double = 0.0,
    val downloads: Long = 0L,
    val reviews: Long = 0L,
    val rating: Double = 0.0,
    val pages: Int = 0,
    val ageRating: Int = 0,
    val publishingRights: String = "",
    val publishedOn: String = "",
    val status: String = "",
    val reason: String = "",
    val state: BookState = BookState.PUBLISHED,
    val draftId: String? = null,
    /** True while this book's upload is still pending. */
    val uploadPending: Boolean = false,
    /** Best-seller / recommended flags. */
    val topSell: Boolean = false,
    val recommended: Boolean = false,
    val hardCopyLink: String = "",
    val subtitle: String = "",
    val isbn: String = "",
    val subcategoryId: Int = 0
) {
    // The callers read some fields under other names.
    val id: Int get() = bookId
    val docId: Int get() = bookId
    val coverId: String get() = coverFile
    val fileId: String get() = filePath
    val views: Long get() = downloads
    val ratingCount: Long get() = reviews
    val discountPercent: Double get() = discount
    val pageCount: Int get() = pages
    /** The store's language code (shown when it is not a bare number). */
    val externalCode: String get() = languageId
    /** The date the book went up, as the server sends it (yyyy-MM-dd...). */
    val createdAt: String get() = publishedOn
    val displayTitle: String get() = title.ifBlank { name }
    val coverUrl: String get() = StudioApi.coverUrl(coverFile)
    /** The sample's cover is the book's back cover. */
    val sampleCoverUrl: String get() = StudioApi.coverUrl(backCoverFile)
    /** The book file when it is an EPUB, else "". */
    val epubFile: String get() = filePath.takeIf { isFormat(it, "epub") }.orEmpty()
    /** The book file when it is a PDF, else "". */
    val pdfFile: String get() = filePath.takeIf { isFormat(it, "pdf") }.orEmpty()
    fun reviewNote(): String = reasonClean

    private fun isFormat(path: String, ext: String): Boolean =
        format.trim().equals(ext, true) || path.substringBefore('?').endsWith(".$ext", true)

    /** The reason, or "" when blank, `"null"` or containing "notavailable". */
    val reasonClean: String
        get() = reason.takeIf { isUsable(it) } ?: ""

    /**
     * Used by reasonClean to treat server placeholder text as no value. For example, " NULL " and
     * "NotAvailable yet" both count as unusable, while "Rejected" is kept.
     */
    companion object {
        @JvmStatic fun isUsable(v: String?): Boolean {
            // A null input becomes "" after the trim, so null, blank and whitespace-only values
            // are all rejected.
            val s = v?.trim().orEmpty()
            // Both checks ignore case. "null" must match the whole trimmed string, while
            // "notavailable" matches anywhere inside it.
            return s.isNotEmpty() && !s.equals("null", true) && !s.contains("notavailable", true)
        }
    }
}
