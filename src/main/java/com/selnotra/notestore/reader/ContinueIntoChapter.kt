package com.selnotra.notestore.reader

import kotlinx.coroutines.withTimeout
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.publication.Locator

/**
 * Moves the navigator to [locator], waiting at most 1.5 seconds for the jump.
 * The activity's `continuing` flag is cleared however the jump ends.
 */
internal suspend fun continueIntoChapter(
    activity: ReaderActivity,
    fragment: EpubNavigatorFragment,
    locator: Locator
) {
    try {
        // Past 1500 ms a TimeoutCancellationException is thrown out of this function after the
        // finally block.
        withTimeout(1500L) {
            fragment.go(locator, animated = false)
        }
    } finally {
        // Clear the guard whether the jump landed, threw, or timed out.
        activity.continuing = false
    }
}
