package com.selnotra.notestore.reader

import org.readium.r2.shared.ExperimentalReadiumApi
import org.readium.r2.shared.publication.Locator

/**
 * Paints the search-hit decoration over [locator], jumps the navigator
 * to it, and applies the decoration once more afterwards.
 */
@OptIn(ExperimentalReadiumApi::class)
internal suspend fun ReaderActivity.showSearchHit(locator: Locator) {
    // Both calls use the same reference captured here, so they target one navigator even if the
    // field changes during the suspend.
    val fragment = navigator
    val highlightStyle =
        org.readium.r2.navigator.Decoration.Style
            .Highlight(tint = 0xFFF6C945.toInt(), isActive = true)
    val decos = listOf(
            org.readium.r2.navigator.Decoration(
                id = "search-hit",
                locator = locator,
                style = highlightStyle,
            ),
        )
    fragment?.applyDecorations(decos, "search")
    navigator?.go(locator, animated = true)
    // Applied again after the jump so the hit is painted on the newly shown content too.
    fragment?.applyDecorations(decos, "search")
}
