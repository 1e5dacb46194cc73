package com.selnotra.notestore.reader

/**
 * Loads the set of downloaded translation languages and refreshes the
 * translate pill.
 */
internal suspend fun ReaderActivity.loadDownloaded(translator: ReaderBookTranslator) {
    // The pill refresh must follow, because it reads the updated set.
    installedLanguages = translator.downloadedLanguages()
    updateTranslatePill()
}
