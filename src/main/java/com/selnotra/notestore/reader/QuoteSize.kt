package com.selnotra.notestore.reader

/** Text sizes (px on the 1080px card) of a quote card: the quote, the book line and the marks. */
enum class QuoteSize(val quoteSize: Float, val bookSize: Float, val markSize: Float) {
    SMALL(44f, 30f, 120f),
    MEDIUM(54f, 34f, 150f),
    LARGE(66f, 38f, 180f),
}
