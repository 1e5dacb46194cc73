// Stands in for Readium kotlin-toolkit (readium-navigator): the EPUB navigator's display
// preferences, with the members the reader submits (font size, line height, page margins, scroll).
package org.readium.r2.navigator.epub

data class EpubPreferences(
    val fontSize: Double? = null,
    val lineHeight: Double? = null,
    val pageMargins: Double? = null,
    val scroll: Boolean? = null,
)
