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
    val hardCopyLink: String = ""
) {
    /** The reason, or "" when blank, `"null"` or containing "notavailable". */
    val reasonClean: String
        get() = reason.takeIf { isUsable(it) } ?: ""

    /**
     * Used by reasonClean to treat server placeholder text as no value. For example, " NULL " and
     * "NotAvailable yet" both count as unusable, while "Rejected" is kept.
     */
    companion object {
        fun isUsable(v: String?): Boolean {
            // A null input becomes "" after the trim, so null, blank and whitespace-only values
            // are all rejected.
            val s = v?.trim().orEmpty()
            // Both checks ignore case. "null" must match the whole trimmed string, while
            // "notavailable" matches anywhere inside it.
            return s.isNotEmpty() && !s.equals("null", true) && !s.contains("notavailable", true)
        }
    }
}
