package com.selnotra.notestore.search

data class SearchUiState(
    val query:    String = "",
    val filter:   SearchSource? = null,
    val sections: Map<SearchSource, SectionState> = emptyMap()
) {
    /**
     * An empty query only; a blank query of spaces counts as not empty.
     */
    val isQueryEmpty get() = query.isEmpty()
    /**
     * A source with no entry reads as an all-default section, so callers never get null.
     */
    fun getSection(source: SearchSource) = sections[source] ?: SectionState()
}
