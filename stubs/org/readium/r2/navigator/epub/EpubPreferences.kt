// Stands in for Readium kotlin-toolkit (readium-navigator): the EPUB navigator's display
// preferences, with the members the reader submits (font size, line height, page margins, scroll) and
// those the preferences editor sets (columns, image filter, language, progression, spread, text align, theme).
package org.readium.r2.navigator.epub

data class EpubPreferences(
    val fontSize: Double? = null,
    val lineHeight: Double? = null,
    val pageMargins: Double? = null,
    val scroll: Boolean? = null,
    val columnCount: org.readium.r2.navigator.preferences.ColumnCount? = null,
    val imageFilter: org.readium.r2.navigator.preferences.ImageFilter? = null,
    val language: org.readium.r2.shared.util.Language? = null,
    val readingProgression: org.readium.r2.navigator.preferences.ReadingProgression? = null,
    val spread: org.readium.r2.navigator.preferences.Spread? = null,
    val textAlign: org.readium.r2.navigator.preferences.TextAlign? = null,
    val theme: org.readium.r2.navigator.preferences.Theme? = null,
)
