// Stands in for Readium kotlin-toolkit (readium-streamer): reads a publication's accessibility metadata from the EPUB
// package; only the step the merged dispatchers name. No EPUB package is adapted through it here.
package org.readium.r2.streamer.parser.epub

class AccessibilityAdapter {
    companion object {
        /** Whether an item belongs to the accessibility metadata; no item is taken here. */
        @JvmStatic
        fun g(adapter: AccessibilityAdapter, item: MetadataItem): Any? = false
    }
}
