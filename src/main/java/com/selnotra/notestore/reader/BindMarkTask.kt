package com.selnotra.notestore.reader

import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.publication.Locator

internal suspend fun bindMarkTask(
    activity: ReaderActivity,
    locator: Locator,
    persistPosition: Boolean,
    mark: ReaderMark
) {
    val nav: EpubNavigatorFragment? = activity.navigator
    nav?.go(locator, true)
    // The position and selection bar are updated only when persistPosition is true.
    if (persistPosition) {
        activity.lastLocator = locator
        // The mark id is kept so the selection bar acts on this mark.
        activity.bookId2 = mark.id
        activity.showSelectionBar(null)
    }
}
