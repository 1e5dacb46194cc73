/*
 * Two formats, PDF and EPUB; detectFormat in WebLinks returns the first entry of all whose
 * extension equals the URL's lowercased extension.
 */
package com.selnotra.notestore.webdl

/** A book file type the web downloader saves: its MIME type and file extension. */
enum class WebFormat(@JvmField val mimeType: String, @JvmField val extension: String) {
    PDF("application/pdf", "pdf"),
    EPUB("application/epub+zip", "epub");

    companion object {
        /** Every format, in the order a MIME type is matched against them. */
        @JvmField
        val all: List<WebFormat> = entries.toList()
    }
}
