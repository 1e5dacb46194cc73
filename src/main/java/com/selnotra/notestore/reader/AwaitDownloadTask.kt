package com.selnotra.notestore.reader

internal suspend fun awaitDownloadTask(translator: ReaderBookTranslator, language: String) {
    // The second argument is passed as true on every call from here.
    translator.awaitDownload(language, true)
}
