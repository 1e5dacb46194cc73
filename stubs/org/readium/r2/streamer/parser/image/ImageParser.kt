// Stands in for Readium (org.readium.r2.streamer, not served here): the parser of image publications (comics); the
// plain renderer here opens none, so only its check of which entries are pages is kept.
package org.readium.r2.streamer.parser.image

import org.readium.r2.shared.util.Url

object ImageParser {
    private val imageExtensions = setOf("bmp", "gif", "jpeg", "jpg", "png", "tif", "tiff", "webp", "avif", "jxl")

    /** Whether the entry at [url] is a page image. */
    @JvmStatic
    fun isPage(url: Url): Boolean =
        url.toString().substringAfterLast('/').substringAfterLast('.', "").lowercase() in imageExtensions
}
