package com.selnotra.notestore.aiEbooks.epub

/** One chapter of a book to build: its title and its Markdown text. */
data class BookChapter(@JvmField val title: String, @JvmField val markdown: String)
