package com.selnotra.notestore.reader

import org.readium.r2.shared.publication.Locator

internal suspend fun ReaderActivity.jumpToLocator(locators: List<Locator>, index: Int) {
    // Does nothing while no navigator is attached; an index outside the list throws.
    navigator?.go(locators[index], animated = true)
}
