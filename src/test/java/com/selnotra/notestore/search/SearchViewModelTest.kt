/*
 * Tests the search view model with no activity. It checks that a query is trimmed, gets a section
 * for every source, and fills them from the server. It checks that picking a section twice clears
 * the filter and that opening a book records the query. It also checks that resolving and then
 * opening a public-domain title ends in a downloaded EPUB. A second test checks that a newer query
 * replaces an older one and that an empty query clears everything.
 */
package com.selnotra.notestore.search

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** One query searched on every source at once, then a public-domain title fetched, through the server replacement. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    /**
     * Polls done every 20 ms for up to 30 seconds, idling the main looper on each pass so posted
     * state updates run. It then asserts once more, so a condition that turned true on the last
     * pass still counts.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun searchFillsEverySectionAndDownloadsAPick() {
        val vm = SearchViewModel(RuntimeEnvironment.getApplication())
        // The query is trimmed, so "  Pride " is stored as "Pride".
        vm.search("  Pride ")
        assertEquals("Pride", vm.uiState.value.query)
        // A section exists for every source as soon as search returns, before any answer arrives.
        assertEquals(SearchSource.entries.toSet(), vm.uiState.value.sections.keys)
        waitFor { vm.uiState.value.sections.values.none { it.loading } }

        val gutenberg = vm.uiState.value.getSection(SearchSource.GUTENBERG)
        assertFalse(gutenberg.error)
        // A fresh search shows the first page, page 1.
        assertEquals(1, gutenberg.page)
        val book = gutenberg.hits.filterIsInstance<SearchHit.Public>().map { it.book }.first { it.title == "Pride and Prejudice" }

        // Picking the shown section again shows all sections.
        vm.selectSection(SearchSource.GUTENBERG)
        assertEquals(SearchSource.GUTENBERG, vm.uiState.value.filter)
        vm.selectSection(SearchSource.GUTENBERG)
        assertEquals(null, vm.uiState.value.filter)

        vm.recordOpen(book)
        // Opening a book records the current query as a recent search.
        assertEquals(listOf("Pride"), vm.recentSearches.value)

        // The file must be resolved (Ready) before openBook can download it.
        vm.resolveFile(book)
        waitFor { vm.downloadState.value is DownloadState.Ready }
        vm.openBook(book)
        // Waiting for Failed as well ends the wait at once on a failed download, and the cast
        // below then fails the test.
        waitFor { vm.downloadState.value is DownloadState.Done || vm.downloadState.value is DownloadState.Failed }
        val done = vm.downloadState.value as DownloadState.Done
        assertEquals(BookFormat.EPUB, done.format)
        assertTrue(done.file.length() > 0)
    }

    @Test
    fun aNewQueryDropsTheOldAnswers() {
        val vm = SearchViewModel(RuntimeEnvironment.getApplication())
        vm.search("Pride")
        // The second query starts before the first one's answers arrive, so late answers for
        // "Pride" must not land in the sections.
        vm.search("Alice")
        waitFor { vm.uiState.value.sections.values.none { it.loading } }
        val titles = vm.uiState.value.getSection(SearchSource.GUTENBERG).hits.filterIsInstance<SearchHit.Public>().map { it.book.title }
        assertTrue(titles.toString(), titles.any { it.startsWith("Alice") })
        assertFalse(titles.toString(), titles.any { it.startsWith("Pride") })
        vm.search("")
        // An empty query clears the sections before search returns.
        assertTrue(vm.uiState.value.sections.isEmpty())
    }
}
