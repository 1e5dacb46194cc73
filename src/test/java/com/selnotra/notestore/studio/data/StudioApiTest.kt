/*
 * Plain JVM tests, without Robolectric, of StudioParsers.parsePaged and the StudioApi helpers that
 * turn server replies into StudioBook values. They cover ids, names, status, cover URLs, paging
 * and language names.
 */
package com.selnotra.notestore.studio.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The reply parsing and URL/language rules the studio screens rest on. */
class StudioApiTest {

    @Test
    fun serverBooksGetTheirStudioState() {
        val page = StudioParsers.parsePaged(
            """{"items":[{"book_id":5,"name":"A","status":"1","front_cover":"covers/5.jpg","file_path":"books/5.epub"},
                {"book_id":6,"title":"B","status":"0","front_cover":"null"},{"book_id":0,"name":"dropped"}],
                "page":1,"total_pages":3,"total_items":41}"""
        )
        // The item with book_id 0 is dropped, which leaves ids 5 and 6.
        assertEquals(listOf(5, 6), page.items.map { it.bookId })
        // Status "1" maps to PUBLISHED and status "0" maps to INCOMPLETE.
        assertEquals(listOf(BookState.PUBLISHED, BookState.INCOMPLETE), page.items.map { it.state })
        // Book 6 has no name field, so its name is taken from title.
        assertEquals("B", page.items[1].name)
        // Page 1 of 3 pages means more pages follow.
        assertTrue(page.hasMore)
        assertEquals(41L, page.totalItems)
        assertEquals(
            StudioApi.UPLOADS + "covers/5.jpg",
            StudioApi.imageUrl(page.items[0].coverFile)
        )
        // A front_cover holding the literal text "null" gives an empty URL, not UPLOADS followed
        // by "null".
        assertEquals("", StudioApi.imageUrl(page.items[1].coverFile))
    }

    @Test
    fun languagesNameABookThatOnlyCarriesTheId() {
        val book = StudioBook(bookId = 9, name = "X", price = 0.0, languageId = "2")
        val named = StudioApi.applyLanguages(book, listOf(Language(1, "English"), Language(2, "Hindi")))
        assertEquals("Hindi", named.language)
        // With a null language list, the book comes back equal to the one passed in.
        assertEquals(book, StudioApi.applyLanguages(book, null))
    }
}
