package com.selnotra.notestore.studio.gutenberg

/** Fill a book's blank language from the catalog, throttled by [languageSemaphore]. */
internal suspend fun GutenbergImportViewModel.enrichLanguages(book: GBook) {
    languageSemaphore.acquire()
    val language = try {
        GutenbergCatalog.languageCode(book.bookId)
    } finally {
        languageSemaphore.release()
    }
    // A blank result leaves the book unchanged and skips publishing.
    if (language.isBlank()) return
    books = books.map {
        // Only a still-blank language is filled, so a value set meanwhile is kept.
        if (it.bookId == book.bookId && it.language.isBlank()) it.copy(language = language) else it
    }
    publish()
}
