package com.selnotra.notestore.webdl

/** One extracted article page. */
data class ArticlePage(
    val url: String,
    val title: String,
    val author: String,
    val lang: String,
    val site: String,
    val xhtml: String,
    val textChars: Int,
    val nextUrl: String?
)
