package com.selnotra.notestore.search

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Public-domain search and file lookup on Project Gutenberg, answered by the server replacement. */
@RunWith(RobolectricTestRunner::class)
class GutenbergApiTest {
    @Test
    fun searchFindsTheBookAndResolvesItsEpub() = runBlocking {
        val page = GutenbergApi.search(1, "Pride")
        val book = page.hits.filterIsInstance<SearchHit.Public>().map { it.book }
            .first { it.title == "Pride and Prejudice" }
        assertEquals(SearchSource.GUTENBERG, book.source)
        assertEquals("GUTENBERG:1342", SearchHit.Public(book).key)

        val file = GutenbergApi.resolveFile(book.id)!!
        assertEquals(BookFormat.EPUB, file.format)
        assertTrue(file.url, file.url.endsWith("/ebooks/1342.epub3.images"))
    }
}
