/*
 * Lists the six places a search runs against; each entry carries a string resource for its label
 * and a site name, and SearchViewModel keeps one result section for every entry.
 */
package com.selnotra.notestore.search

import androidx.annotation.StringRes
import com.selnotra.notestore.R

/** Where a search hit comes from: the store itself or one of the public-domain sources. */
enum class SearchSource(@StringRes val labelRes: Int, val siteName: String) {
    BOOKBOARD(R.string.search_source_store, ""),
    GUTENBERG(R.string.search_source_gutenberg, "gutenberg.org"),
    ARCHIVE(R.string.search_source_archive, "archive.org"),
    WIKISOURCE(R.string.search_source_wikisource, "wikisource.org"),
    FADED(R.string.search_source_faded, "fadedpage.com"),
    OPEN(R.string.search_source_open, ""),
    ;

    @get:StringRes val siteNameRes: Int get() = labelRes
}
