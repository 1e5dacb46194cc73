/*
 * The book file types, each with its file extension.
 */
package com.selnotra.notestore.search

/** The two book file types the public-domain sources hand over. */
enum class BookFormat(val extension: String) {
    EPUB("epub"),
    PDF("pdf"),
}
