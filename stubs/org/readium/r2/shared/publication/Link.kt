// Stands in for Readium kotlin-toolkit (readium-shared): a link to a resource of the publication
// (reading order item or table of contents entry).
package org.readium.r2.shared.publication

import org.readium.r2.shared.util.Url

/**
 * In this stub mediaType is a plain string, while in Readium's Link it is a MediaType.
 */
data class Link(
    val href: Url,
    val mediaType: String? = null,
    val title: String? = null,
    val children: List<Link> = emptyList(),
)
