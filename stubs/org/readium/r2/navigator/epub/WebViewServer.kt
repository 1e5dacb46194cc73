// Stands in for Readium kotlin-toolkit (readium-navigator): the server that hands publication resources to the EPUB
// WebView; only the member the merged dispatchers name. The stand-in navigator renders chapters itself, so no resource
// load fails through it and the report is dropped.
package org.readium.r2.navigator.epub

import org.readium.r2.shared.util.Url
import org.readium.r2.shared.util.data.ReadError

class WebViewServer {
    companion object {
        /** Reports that loading the resource at [url] failed with [error]. */
        @JvmStatic
        fun a(server: WebViewServer, url: Url, error: ReadError): Any? = Unit
    }
}
