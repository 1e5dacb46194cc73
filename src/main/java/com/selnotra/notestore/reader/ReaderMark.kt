/*
 * Converts one reader mark to and from JSON. toJson writes each field under its own name and
 * fromJson reads the same names back, so the two must change together or stored lists stop reading
 * correctly.
 */
package com.selnotra.notestore.reader

import org.json.JSONObject

/**
 * One bookmark, highlight or note of a book: its text, the Readium locator as JSON, when it was
 * made, its colour ("#RRGGBB"), the reader's note and whether it is flagged.
 */
data class ReaderMark(
    @JvmField val id: String,
    @JvmField val text: String,
    @JvmField val locator: String,
    @JvmField val createdAt: Long,
    @JvmField val color: String = "",
    @JvmField val note: String = "",
    @JvmField val flagged: Boolean = false,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("text", text)
        .put("locator", locator)
        .put("createdAt", createdAt)
        .put("color", color)
        .put("note", note)
        .put("flagged", flagged)

    companion object {
        // Missing keys do not fail; they read as defaults. An absent "flagged" gives false, an
        // absent "createdAt" gives 0, and absent strings give empty text.
        fun fromJson(o: JSONObject) = ReaderMark(
            o.optString("id"),
            o.optString("text"),
            o.optString("locator"),
            o.optLong("createdAt"),
            o.optString("color"),
            o.optString("note"),
            o.optBoolean("flagged"),
        )
    }
}
