package com.selnotra.notestore.reader

import android.content.SharedPreferences
import org.readium.r2.navigator.epub.EpubPreferences

/**
 * The EPUB reader's display settings in [prefs]: "brightness" (0.05..1, unset = the system's),
 * "line_height" (1..2), "margins" (0.5..2) and "read_by_scrolling".
 */
class ReaderSettings(val prefs: SharedPreferences) {

    fun isReadByScrolling(): Boolean = prefs.getBoolean("read_by_scrolling", false)

    /** The stored brightness, or -1 when the reader follows the system's. */
    fun brightness(): Float = prefs.getFloat("brightness", -1f)

    fun toPreferences(): EpubPreferences = EpubPreferences(
        lineHeight = prefs.getFloat("line_height", 1.2f).toDouble(),
        pageMargins = prefs.getFloat("margins", 1.0f).toDouble(),
        scroll = isReadByScrolling(),
    )

    companion object {
        const val PREFS = "reader_settings"
    }
}
