// Stands in for Readium kotlin-toolkit (readium-shared): the content protection used when no other one recognises a
// protected publication; only the service factory step the merged dispatchers name. No service is built here.
package org.readium.r2.shared.publication.protection

import org.readium.r2.shared.publication.Publication

class FallbackContentProtection {
    class Service {
        companion object {
            fun a(scheme: String, name: String, context: Publication.Service.Context): Publication.Service? = null
        }
    }
}
