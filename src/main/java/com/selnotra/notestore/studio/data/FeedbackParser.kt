package com.selnotra.notestore.studio.data

import org.json.JSONObject

object FeedbackParser {
    /**
     * `JSONObject.optString` turns JSON `null` into the literal "null";
     * that value is treated as empty here.
     */
    fun JSONObject.optTrimmedString(key: String): String {
        // A missing key yields an empty string, never null.
        val raw = optString(key, "")
        // A real value of "null" is also emptied; other values lose surrounding whitespace.
        return if (raw == "null") "" else raw.trim()
    }
}
