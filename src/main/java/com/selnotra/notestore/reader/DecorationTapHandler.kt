package com.selnotra.notestore.reader

import org.readium.r2.navigator.DecorableNavigator
import org.readium.r2.shared.publication.Locator

internal fun ReaderActivity.handleDecorationTap(locator: Locator, event: DecorableNavigator.OnActivatedEvent) {
    // Go to the tapped decoration without animation, show the selection bar at its rect,
    // and reveal the bars if they are hidden.
    navigator?.go(locator, false)
    // The selection bar is placed at the rect reported by the tap event.
    showSelectionBar(event.rect)
    if (!barsVisible) setBarsVisible(true, animate = true)
}
