// Stands in for Readium kotlin-toolkit (readium-shared): the positions service - one position per
// 1024 bytes of each reading order resource (at least one per resource), as Readium counts them
// for reflowable EPUBs.
package org.readium.r2.shared.publication.services

import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

suspend fun Publication.positions(): List<Locator> = positionsByReadingOrder().flatten()

suspend fun Publication.positionsByReadingOrder(): List<List<Locator>> {
    val counts = readingOrder.map { link ->
        val size = resourceSizes[link.href.toString()] ?: 0L
        // In this stub every resource is counted by size, fixed layout too, while Readium gives a
        // fixed-layout resource exactly one position.
        maxOf(1, ((size + 1023) / 1024).toInt())
    }
    val total = counts.sum()
    var position = 1
    return readingOrder.mapIndexed { index, link ->
        val count = counts[index]
        (0 until count).map { i ->
            Locator(
                href = link.href,
                mediaType = link.mediaType ?: "application/xhtml+xml",
                title = link.title,
                locations = Locator.Locations(
                    progression = i.toDouble() / count,
                    position = position,
                    totalProgression = (position - 1).toDouble() / total,
                ),
            ).also { position++ }
        }
    }
}
