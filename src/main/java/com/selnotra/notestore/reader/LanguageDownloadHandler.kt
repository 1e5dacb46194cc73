package com.selnotra.notestore.reader

import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper

internal suspend fun ReaderActivity.onLanguageDownloadFinished(
    translator: ReaderBookTranslator,
    outcome: ReaderBookTranslator.DownloadOutcome,
    sourceCode: String,
    codes: LinkedHashSet<String>,
    tag: String,
) {
    // A null result keeps the previously known installed languages.
    installedLanguages = translator.loadInstalledLanguages() ?: installedLanguages
    // Nothing more to show once the reader is closing.
    if (isFinishing || isDestroyed) return
    updateTranslatePill()
    if (outcome == ReaderBookTranslator.DownloadOutcome.READY) {
        showNotice(LocaleHelper.formatString(R.string.reader_lang_download_ready, sourceCode))
        // Translations waiting for this language continue once it is ready.
        for (item in codes) translator.resumeTranslation(item)
        return
    }
    // Non-forced stop of the waiting translations on timeout or failure.
    for (item in codes) translator.stopTranslation(item, force = false)
    val hint = LocaleHelper.formatString(
        if (outcome == ReaderBookTranslator.DownloadOutcome.TIMEOUT) {
            R.string.reader_lang_download_timeout
        } else {
            R.string.reader_lang_download_failed
        },
        sourceCode,
    )
    // Retry requests translation again for the same tag and codes.
    showNotice(hint, withRetry = true, LocaleHelper.getString(R.string.reader_action_retry)) {
        requestTranslationFor(tag, codes)
    }
}
