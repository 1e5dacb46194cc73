package com.selnotra.notestore.studio.gutenberg

/**
 * Full record for one Gutenberg book, with possible EPUB and cover download links.
 */
data class GDetail(
    val bookId: Int,
    val title: String,
    val writer: String,
    val summary: String,
    val downloads: Long,
    val language: String,
    val subjects: List<String>,
    val publicDomain: Boolean,
    val epubUrls: List<String>,
    val coverUrls: List<String>,
)
