package com.selnotra.notestore.search

/**
 * One fetched page for a source: its hits, whether another page follows, and the reported total.
 */
data class SourcePage(
    val total: Int,
    val hits: List<SearchHit>,
    val hasMore: Boolean
)
