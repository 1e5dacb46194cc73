/*
 * Turns stored note text and markup into readable text. Input with no markup is returned as it is,
 * only trimmed.
 */
package com.selnotra.notestore.reader

import androidx.core.text.HtmlCompat
import com.selnotra.notestore.notepad.NoteImages
import com.selnotra.notestore.notepad.NotepadStore

/** Text helpers for stored note and reader text. */
object ReaderUtils {

    /** A stored note page as markup text: its writing with the picture markers taken out. */
    @JvmStatic
    fun normalizeStoredHtml(page: NotepadStore.Page): String = NoteImages.stripImageMarkers(page.text)

    /** Visible text of stored markup: tags dropped, entities decoded, line breaks kept. */
    @JvmStatic
    fun htmlToPlainText(html: String): String {
        if (!html.contains('<') && !html.contains('&')) return html.trim()
        // Newlines become <br> first because HTML parsing would fold them into spaces. For
        // example, "a\nb<b>c</b>" comes back as "a", a line break, then "bc".
        return HtmlCompat.fromHtml(html.replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
    }
}
