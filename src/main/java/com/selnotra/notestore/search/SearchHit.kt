package com.selnotra.notestore.search

import com.selnotra.notestore.models.response.BookDetailModel

/** One search result — either a book from our library or a title from a public source. */
sealed interface SearchHit {

    /**
     * Must be unique across both kinds of hit, since row ids are built from it.
     */
    val key: String

    /**
     * The "bb:" prefix keeps store keys from clashing with public ones, which start with a source
     * name.
     */
    data class Store(val book: BookDetailModel) : SearchHit {
        override val key: String
            get() = "bb:${book.bookId}"
    }

    data class Public(val book: PublicBook) : SearchHit {
        override val key: String
            get() = "${book.source.name}:${book.id}"
    }
}
