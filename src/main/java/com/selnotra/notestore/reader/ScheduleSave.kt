package com.selnotra.notestore.reader

import kotlinx.coroutines.delay
import org.readium.r2.shared.publication.Locator

/**
 * Waits 400 ms before saving; if the calling coroutine is cancelled during the delay, nothing is
 * saved.
 */
internal suspend fun ReaderActivity.scheduleSave(locator: Locator) {
    delay(400L)
    saveProgress(locator)
}
