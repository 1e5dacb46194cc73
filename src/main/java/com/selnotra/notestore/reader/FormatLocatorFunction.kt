package com.selnotra.notestore.reader

import org.readium.r2.shared.publication.Locator

/**
 * Bound reference to [ReaderActivity.formatLocatorProgress], handed to the
 * mark sheet.
 */
internal class FormatLocatorFunction(
    private val activity: ReaderActivity,
) : (Locator) -> String {
    /**
     * Each call forwards to the activity, so it always formats with the activity's current state.
     */
    override fun invoke(locator: Locator): String = activity.formatLocatorProgress(locator)
}
