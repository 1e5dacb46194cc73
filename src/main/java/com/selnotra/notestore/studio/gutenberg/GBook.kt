package com.selnotra.notestore.studio.gutenberg

/**
 * Basic listing entry for a Gutenberg book.
 */
data class GBook(
    val bookId: Int,
    val title: String,
    val author: String,
    val language: String,
)
