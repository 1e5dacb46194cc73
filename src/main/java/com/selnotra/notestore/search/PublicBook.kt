package com.selnotra.notestore.search

import androidx.annotation.StringRes

/**
 * A title found in a public-domain source. [id] is the source's own id (archive identifier,
 * Gutenberg number, FadedPage pid, Wikisource "code:title", catalogue id).
 */
data class PublicBook(
    val source: SearchSource,
    val id: String,
    val title: String,
    val author: String = "",
    val year: String? = null,
    val language: String? = null,
    val coverUrl: String? = null,
    val detailUrl: String? = null,
    val sourceUrl: String? = null,
    val sourceName: String? = null,
    val format: String? = null,
    val accessLabel: String? = null,
    val downloadUrl: String = "",
    val sizeBytes: Long = -1L,
    val editionCode: String? = null,
    @param:StringRes val countryName: Int? = null,
    @param:StringRes val eligibilityWhere: Int? = null,
)
