// Stands in for Readium kotlin-toolkit (readium-shared): a publication service that caches values in memory; only the
// factory step the merged dispatchers name. No service is built here.
package org.readium.r2.shared.publication.services

import android.content.Context
import org.readium.r2.shared.publication.Publication

class InMemoryCacheService {
    companion object {
        fun a(context: Context, serviceContext: Publication.Service.Context): Publication.Service? = null
    }
}
