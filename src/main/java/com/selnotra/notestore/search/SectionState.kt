package com.selnotra.notestore.search

data class SectionState(
    val loading:      Boolean = false,
    val loadingMore:  Boolean = false,
    val error:        Boolean = false,
    val hits:         List<*> = emptyList<Any>(),
    val page:         Int     = 0,
    val hasMore:      Boolean = false,
    val total:        Int     = 0,
    val startedAt:    Long    = 0L,
) {
    /**
     * Prefers the server total; with none, shows the hit count plus "+" while more pages remain,
     * e.g. 20 hits and hasMore gives "20+".
     */
    fun getTotalLabel(): String = when {
        total > 0 -> total.toString()
        hasMore -> "${hits.size}+"
        else        -> hits.size.toString()
    }
}
