package com.selnotra.notestore.studio.data

data class Feedback(
    @JvmField val feedbackId: Int,
    @JvmField val userId: Int,
    @JvmField val userName: String,
    @JvmField val userEmail: String,
    @JvmField val bookId: Int,
    @JvmField val bookName: String,
    @JvmField val comment: String,
    val createdAt: String,
) {
    /**
     * A bookId of zero or below means the feedback names no book.
     */
    fun hasBook(): Boolean = bookId > 0
}
