// Stands in for Readium kotlin-toolkit (readium-shared): the cover service of a publication whose cover is a bitmap in
// memory; only the factory step the merged dispatchers name. No service is built here.
package org.readium.r2.shared.publication.services

import android.graphics.Bitmap
import org.readium.r2.shared.publication.Publication

class InMemoryCoverService {
    companion object {
        @JvmStatic
        fun a(cover: Bitmap, context: Publication.Service.Context): Publication.Service? = null
    }
}
