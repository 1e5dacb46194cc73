// Stands in for Readium kotlin-toolkit (readium-streamer): the positions service of an EPUB; only the factory step the
// merged dispatchers name. No service is built here.
package org.readium.r2.streamer.parser.epub

import org.readium.r2.shared.publication.Publication

/**
 * The factory step ignores its arguments and always gives null here, where Readium's builds a
 * positions service.
 */
class EpubPositionsService {
    /** How reflowable resources are split into positions. */
    interface ReflowableStrategy

    companion object {
        fun a(strategy: ReflowableStrategy, context: Publication.Service.Context): Publication.Service? = null
    }
}
