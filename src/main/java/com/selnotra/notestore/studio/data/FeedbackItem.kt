package com.selnotra.notestore.studio.data

data class FeedbackItem(
    val id: Int,
    val userId: Int,
    val name: String,
    val email: String,
    val bookId: Int,
    val bookName: String,
    val comment: String,
    val createdAt: String,
)
