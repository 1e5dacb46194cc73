// Stands in for Readium kotlin-toolkit (readium-shared): the positions service of a web publication; only the factory step
// the merged dispatchers name. No service is built here.
package org.readium.r2.shared.publication.services

import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.http.HttpClient

class WebPositionsService {
    companion object {
        fun a(client: HttpClient, context: Publication.Service.Context): Publication.Service? = null
    }
}
