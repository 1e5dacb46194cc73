package com.selnotra.notestore.studio.data

data class Paged<T>(
    val items: List<T>,
    val page: Int,
    val totalPages: Int,
    val totalItems: Long,
) {
    /**
     * Pages count from one here; with zero total pages there is never a next page.
     */
    fun hasNextPage(): Boolean = page < totalPages

    val hasMore: Boolean get() = hasNextPage()
}
