// Stands in for Readium kotlin-toolkit (readium-shared): the positions service giving one position per resource; only the
// factory step the merged dispatchers name. No service is built here.
package org.readium.r2.shared.publication.services

import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.mediatype.MediaType

class PerResourcePositionsService {
    companion object {
        @JvmStatic
        fun a(fallbackMediaType: MediaType, context: Publication.Service.Context): Publication.Service? = null
    }
}
