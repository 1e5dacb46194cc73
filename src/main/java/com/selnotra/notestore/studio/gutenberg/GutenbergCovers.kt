package com.selnotra.notestore.studio.gutenberg

import com.selnotra.notestore.studio.cover.StudioCoverRenderer
import com.selnotra.notestore.studio.write.CoverDesign

/**
 * Builds a default in-app cover design for Project Gutenberg titles. Template, font and palette
 * are picked deterministically from the book id and the second numeric argument.
 */
object GutenbergCovers {
    private val variantPairs: List<Pair<String, String>> = listOf(
        "frame" to "serif",
        "editorial" to "serif",
        "noir" to "serif",
        "bold" to "condensed",
        "split" to "serif",
        "pattern" to "sans",
        "classic" to "serif",
        "frame" to "light",
        "noir" to "condensed",
        "editorial" to "light",
        "gradient" to "sans",
        "split" to "light",
        "bold" to "serif",
        "minimal" to "light",
    )

    fun createDesign(title: String, bookId: Int, downloads: Int, author: String): CoverDesign {
        val pairCount = variantPairs.size.toLong()
        // Longs and mod keep the index in 0..13 even when ids or downloads are negative or the sum
        // overflows an Int.
        val spread = (17L * downloads.toLong() + 31L * bookId.toLong()).mod(pairCount).toInt()
        val (templateId, fontId) = variantPairs[spread]
        val palettePick = (7L * bookId.toLong() + 3L * downloads.toLong())
            .mod(StudioCoverRenderer.palettes.size.toLong())
            .toInt()
        val headline = title.trim()
        // Splits at the first semicolon or colon followed by whitespace, with at least two
        // characters on each side; "Walden: or, Life" gives title "Walden" and subtitle "or,
        // Life".
        val colon = Regex("^(.{2,80}?)\\s*[;:]\\s+(.{2,})$").find(headline)
        val titlePart: String
        val subtitlePart: String
        if (colon != null) {
            titlePart = colon.groupValues[1].trim()
            subtitlePart = colon.groupValues[2].trim()
        } else {
            titlePart = headline
            subtitlePart = ""
        }
        return CoverDesign(
            template = templateId,
            palette = palettePick,
            font = fontId,
            title = titlePart,
            subtitle = subtitlePart,
            author = author.trim(),
        )
    }
}
