package com.selnotra.notestore.reader

import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.publication.Locator

internal suspend fun bindNoteTask(
    activity: ReaderActivity,
    locator: Locator,
    mark: ReaderMark
) {
    val nav: EpubNavigatorFragment? = activity.navigator
    nav?.go(locator, true)
    // Unlike bindMarkTask, the position and mark are always recorded.
    activity.lastLocator = locator
    activity.bookId2 = mark.id
    activity.showSelectionBar(null)
}
