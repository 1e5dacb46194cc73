// Stands in for Readium kotlin-toolkit (readium-streamer): the positions service of an LCP-protected PDF; only the factory
// step the merged dispatchers name. No service is built here.
package org.readium.r2.streamer.parser.readium

import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.pdf.PdfDocumentFactory

/**
 * The factory step ignores the PDF factory and context and always gives null, where Readium's
 * builds the LCP PDF's positions service.
 */
class LcpdfPositionsService {
    companion object {
        @JvmStatic
        fun a(factory: PdfDocumentFactory<*>, context: Publication.Service.Context): Publication.Service? = null
    }
}
