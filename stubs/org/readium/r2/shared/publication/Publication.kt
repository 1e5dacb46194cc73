// Stands in for Readium kotlin-toolkit (readium-shared): an opened publication - its metadata,
// reading order, table of contents and resources (entries of the EPUB zip archive).
package org.readium.r2.shared.publication

import java.io.File
import org.readium.r2.shared.util.resource.Resource
import org.readium.r2.shared.util.resource.ZipEntryResource

data class Contributor(val name: String)

data class Metadata(
    val title: String? = null,
    val authors: List<Contributor> = emptyList(),
    val languages: List<String> = emptyList(),
    val identifier: String? = null,
)

class Publication(
    val metadata: Metadata,
    val readingOrder: List<Link>,
    val tableOfContents: List<Link> = emptyList(),
    /** The EPUB archive the resources are read from. */
    val file: File,
    /** Uncompressed size of each resource, by href; positions are counted from it. */
    internal val resourceSizes: Map<String, Long> = emptyMap(),
) : AutoCloseable {

    /** The resource [link] points to, or null when it is not in the archive. */
    fun get(link: Link): Resource? {
        val path = link.href.toString().substringBefore('#')
        if (!resourceSizes.containsKey(path)) return null
        return ZipEntryResource(file, path)
    }

    /** The reading order item with this href (fragment ignored). */
    fun linkWithHref(href: String): Link? {
        val path = href.substringBefore('#')
        // In this stub only the reading order is searched, while Readium's linkWithHref also looks
        // through the publication's resources and links.
        return readingOrder.firstOrNull { it.href.toString() == path }
    }

    /** A locator at the start of [link]. */
    fun locatorFromLink(link: Link): Locator? {
        val index = readingOrder.indexOfFirst { it.href == link.href }
        if (index < 0) return null
        return Locator(
            href = link.href,
            mediaType = link.mediaType ?: "application/xhtml+xml",
            title = link.title,
            locations = Locator.Locations(
                progression = 0.0,
                totalProgression = index.toDouble() / readingOrder.size,
            ),
        )
    }

    /**
     * In this stub nothing is held open, since each read reopens the archive. Readium's close
     * releases the publication's container and services.
     */
    override fun close() {}

    /** A service a publication offers (positions, cover, content); built from a [Context]. */
    interface Service {
        /** What a service factory is given: the publication's manifest and resources. */
        class Context
    }
}
