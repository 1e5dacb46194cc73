package com.selnotra.notestore.reader

import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.services.positions

/**
 * Opens the book and collects its positions together with the progression
 * at which each reading order item starts, used as scrubber ticks.
 */
internal suspend fun ReaderActivity.loadOpenedData(): Triple<OpenedBook, List<Locator>, List<Float>> {
    val preferences = lazyPrefs.value
    val fallbackTitle = getDefaultTitle()
    val opened = preferences.open(fallbackTitle)
    val publication = opened.publication
    // A failing positions service yields no positions, so the scrubber gets no ticks.
    val chapters = runCatching { publication.positions() }.getOrDefault(emptyList())
    val startFractions = if (chapters.isEmpty()) {
        emptyList()
    } else {
        val progressByHref = HashMap<String, Float>()
        chapters.forEach { position ->
            val href = position.href.toString()
            // Positions without a total progression are skipped.
            val fraction = position.locations.totalProgression?.toFloat() ?: return@forEach
            // putIfAbsent keeps the first, lowest position of each resource, e.g. 0.12 rather than
            // 0.15.
            progressByHref.putIfAbsent(href, fraction)
            // Also keyed by file name so a reading order href with a different path prefix still
            // matches.
            href.substringAfterLast('/', href).takeIf { it.isNotEmpty() }
                ?.let { progressByHref.putIfAbsent(it, fraction) }
        }
        // Items with no matching position are dropped; toSet removes duplicate fractions but keeps
        // reading order.
        publication.readingOrder
            .mapNotNull { link ->
                val href = link.href.toString()
                progressByHref[href] ?: progressByHref[href.substringAfterLast('/', href)]
            }
            .toSet()
            .toList()
    }
    return Triple(opened, chapters, startFractions)
}
