package com.selnotra.notestore.studio.gutenberg

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException

internal suspend fun GutenbergImportViewModel.load(
    events: String,
    topic: String,
    global: Boolean,
    lang: String,
    reset: Boolean,
) {
    try {
        val ebookId = GutenbergText.parseEbookId(events)
        // A query that parses as an ebook id loads that single book with no next page.
        val page = if (ebookId != null) {
            val detail = GutenbergCatalog.detail(ebookId)
            GutenbergCatalog.Page(
                items = listOf(
                    GBook(
                        bookId = detail.bookId,
                        title = detail.title,
                        author = detail.writer,
                        language = detail.language,
                    ),
                ),
                nextCursor = null,
            )
        } else {
            GutenbergCatalog.search(if (global) null else lang, events, topic, reset)
        }
        val seen = books.mapTo(HashSet()) { it.bookId }
        // Drops ids already listed or repeated in the page; add returns false for duplicates.
        val fresh = page.items.filter { seen.add(it.bookId) }
        books = books + fresh
        nextPage = page.nextCursor
        loading = false
        publish()
        startImport(fresh, false)
        // Imports are scheduled only for a reset load, not for later pages.
        if (reset) scheduleImports(fresh)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        loading = false
        hasError = true
        // Only unknown host and socket timeout count as offline; other errors just set the error
        // flag.
        offline = error is UnknownHostException || error is SocketTimeoutException
        publish()
    }
}
