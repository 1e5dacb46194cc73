package com.selnotra.notestore.reader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.readium.r2.navigator.epub.EpubNavigatorFragment

/**
 * While the activity is started, mirrors the navigator's current locator
 * into the reader chrome and schedules a save of the position.
 */
internal suspend fun collectProgress(
    activity: ReaderActivity,
    navigatorFragment: EpubNavigatorFragment
) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        navigatorFragment.currentLocator.collect { locator ->
            val percent = locator.locations.totalProgression?.times(100)?.roundToInt()
            val pageLabel = activity.formatLocatorProgress(locator)

            // Empty page label falls back to the chapter title, then to the book title.
            val readingText = pageLabel.ifBlank {
                locator.title?.takeIf { it.isNotBlank() } ?: activity.bookTitle
            }
            activity.chapterView.text = readingText

            activity.percentView.text = percent?.toString()?.plus("%") ?: "0%"
            activity.pageView.text = pageLabel

            locator.locations.totalProgression?.let { progression ->
                val barActive = activity.scrubber.dragging
                // Skipped while the user drags the scrubber so the thumb is not pulled away from
                // under the finger.
                if (!barActive) {
                    activity.scrubber.progress = progression.toFloat()
                }
            }

            activity.updateBookmarkIcon(locator)

            // Cancelling the previous job means only the newest locator in a quick run of moves
            // reaches scheduleSave.
            activity.loadJob?.cancel()
            activity.loadJob = activity.lifecycleScope.launch {
                activity.scheduleSave(locator)
            }

            activity.bookTranslator?.setPaused(false)
        }
    }
}
