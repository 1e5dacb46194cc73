package com.selnotra.notestore.studio.data

/** Where a book stands in the Studio: from a local draft to a published store book. */
enum class BookState {
    PUBLISHED,
    UNDER_REVIEW,
    REJECTED,
    // Ordinal 3: the review screens' when-by-ordinal (AdminReviewFragment tab labels,
    // AdminReviewCallback, AdminReviewClickListener) read 3 as incomplete.
    INCOMPLETE,
    DRAFT,
    PENDING,
    REVIEW_REQUESTED,
    APPROVED;

    companion object {
        /** The server's status text ("0" pending, "1" published, "2" rejected ...) as a state. */
        fun fromStatus(status: String?): BookState = when (status?.trim()?.lowercase()) {
            "1", "published", "approved_published" -> PUBLISHED
            "2", "rejected" -> REJECTED
            "3", "incomplete" -> INCOMPLETE
            "4", "review_requested" -> REVIEW_REQUESTED
            "5", "approved" -> APPROVED
            "draft" -> DRAFT
            "pending" -> PENDING
            else -> UNDER_REVIEW
        }
    }
}
