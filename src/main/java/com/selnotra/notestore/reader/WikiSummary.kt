package com.selnotra.notestore.reader

/** A Wikipedia page summary shown under a translation; imageUrl is the page's picture, if any. */
data class WikiSummary(
    val title: String,
    val extract: String,
    val pageUrl: String,
    val imageUrl: String? = null,
)
