package com.selnotra.notestore.reader

/** Visual configuration of a quote card. */
data class QuoteStyle(
    val theme: QuoteTheme = QuoteTheme.INK,
    val size: QuoteSize = QuoteSize.MEDIUM,
    val alignCenter: Boolean = true,
    val serif: Boolean = true,
    val showBook: Boolean = true,
    val showAuthor: Boolean = true,
    val showUser: Boolean = true,
    val showBrand: Boolean = true,
)
