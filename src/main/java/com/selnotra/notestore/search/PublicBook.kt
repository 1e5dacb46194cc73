/*
 * Holds one search hit from any public-domain source, with optional details and labels the UI
 * reads. url falls back from the detail address to the source address, then to the download
 * address. priceText appears only for OPEN entries whose access label contains a digit, so "4.99"
 * shows but "Borrow" does not.
 */
package com.selnotra.notestore.search

import androidx.annotation.StringRes
import com.selnotra.notestore.R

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
    val isbn: String = "",
) {
    /** The book's page at its source. */
    val url: String get() = detailUrl ?: sourceUrl ?: downloadUrl

    /**
     * Plain aliases of author, language and accessLabel.
     */
    val subtitle: String get() = author
    val languageCode: String? get() = language
    val actionLabel: String? get() = accessLabel

    /** The catalogue's price text; only catalogue entries can carry one. */
    val priceText: String? get() = accessLabel?.takeIf { source == SearchSource.OPEN && it.any(Char::isDigit) }

    /**
     * Every book shows the same ebook label, whatever its format.
     */
    @get:StringRes val kindLabelRes: Int get() = R.string.ebook

    /** Where the title is public domain: the Wikisource edition's country, else Canada (FadedPage). */
    @get:StringRes val badgeRes: Int get() = countryName ?: R.string.country_canada
}
