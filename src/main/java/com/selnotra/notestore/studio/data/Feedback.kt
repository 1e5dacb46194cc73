package com.selnotra.notestore.studio.data

data class Feedback(
    @JvmField val feedbackId: Int,
    val userId: Int,
    val name: String,
    val email: String,
    @JvmField val bookId: Int,
    val bookName: String,
    val comment: String,
    val createdAt: String,
) {
    /**
     * A bookId of zero or below means the feedback names no book.
     */
    val hasBook: Boolean get() = bookId > 0
}
