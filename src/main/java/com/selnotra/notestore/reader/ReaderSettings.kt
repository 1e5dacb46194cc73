/*
 * Reads the reader's display choices from shared preferences and turns them into Readium
 * EpubPreferences; nothing here writes them. Unset values fall back to font size 1.0, line height
 * 1.2, margins 1.0 and paged reading. An unset or unknown theme name reads as AUTO, because
 * valueOf rejects it.
 */
package com.selnotra.notestore.reader

import android.content.SharedPreferences
import org.readium.r2.navigator.epub.EpubPreferences
import org.readium.r2.navigator.preferences.Theme

/**
 * The EPUB reader's display settings in [prefs]: "brightness" (0.05..1, unset = the system's),
 * "font_size" (a scale of the page's text), "line_height" (1..2), "margins" (0.5..2),
 * "page_theme" (a [PageTheme] name) and "read_by_scrolling".
 */
class ReaderSettings(val prefs: SharedPreferences) {

    fun isReadByScrolling(): Boolean = prefs.getBoolean("read_by_scrolling", false)

    /** The stored brightness, or -1 when the reader follows the system's. */
    fun brightness(): Float = prefs.getFloat("brightness", -1f)

    /** The stored page theme, [PageTheme.AUTO] when none is stored. */
    fun pageTheme(): PageTheme =
        runCatching { PageTheme.valueOf(prefs.getString("page_theme", null).orEmpty()) }.getOrDefault(PageTheme.AUTO)

    /** The navigator's preferences; [night] is what the AUTO theme follows. */
    fun toPreferences(night: Boolean = false): EpubPreferences = EpubPreferences(
        fontSize = prefs.getFloat("font_size", 1.0f).toDouble(),
        lineHeight = prefs.getFloat("line_height", 1.2f).toDouble(),
        pageMargins = prefs.getFloat("margins", 1.0f).toDouble(),
        scroll = isReadByScrolling(),
        theme = when (pageTheme()) {
            PageTheme.SEPIA -> Theme.SEPIA
            PageTheme.DARK -> Theme.DARK
            // AUTO follows the night flag the caller passes. LIGHT and GREEN both fall through to
            // the light theme, so the navigator sees no difference between them.
            PageTheme.AUTO -> if (night) Theme.DARK else Theme.LIGHT
            else -> Theme.LIGHT
        },
    )

    companion object {
        const val PREFS = "reader_settings"
    }
}

/** The page colours of the display panel's theme row; [background] is the page's. */
enum class PageTheme(val background: Int) {
    /**
     * AUTO has no page colour of its own, so its background is 0, which is fully transparent.
     */
    AUTO(0), SEPIA(0xFFF4ECD8.toInt()), LIGHT(0xFFFFFFFF.toInt()), DARK(0xFF121212.toInt()), GREEN(0xFFCCE8CF.toInt())
}
