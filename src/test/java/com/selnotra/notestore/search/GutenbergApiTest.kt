/*
 * Runs the Gutenberg search, file lookup and download in order inside runBlocking, with each step
 * feeding the next. The first page's hit for the title supplies the book, the book's id resolves
 * an EPUB file, and the book and file together are saved to storage.
 */
package com.selnotra.notestore.search

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Public-domain search, file lookup and download on Project Gutenberg, answered by the server replacement. */
@RunWith(RobolectricTestRunner::class)
class GutenbergApiTest {
    @Test
    fun searchFindsTheBookAndResolvesItsEpub() = runBlocking {
        val page = GutenbergApi.search(1, "Pride")
        val book = page.hits.filterIsInstance<SearchHit.Public>().map { it.book }
            .first { it.title == "Pride and Prejudice" }
        assertEquals(SearchSource.GUTENBERG, book.source)
        // A hit's key joins the source name and the book id with a colon, giving GUTENBERG and
        // 1342 here.
        assertEquals("GUTENBERG:1342", SearchHit.Public(book).key)

        val file = GutenbergApi.resolveFile(book.id)!!
        assertEquals(BookFormat.EPUB, file.format)
        assertTrue(file.url, file.url.endsWith("/ebooks/1342.epub3.images"))

        // The progress callback ignores its two arguments.
        val saved = PublicDomainDownloader.download(RuntimeEnvironment.getApplication(), book, file) { _, _ -> }
        // The saved name is the title with underscores for spaces, then the id, then the format's
        // extension.
        assertEquals("Pride_and_Prejudice_1342.epub", saved.name)
        assertTrue(saved.length() > 0)
    }
}
