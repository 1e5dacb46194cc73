// Stands in for Readium kotlin-toolkit (readium-shared): a media type such as application/pdf.
package org.readium.r2.shared.util.mediatype

/**
 * In this stub any string is kept as given, while Readium's MediaType parses it and gives null for
 * an invalid one.
 */
class MediaType(val string: String) {
    override fun toString(): String = string
}
