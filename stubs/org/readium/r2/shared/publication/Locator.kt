// Stands in for Readium kotlin-toolkit (readium-shared): a position in a publication, with its
// JSON form (the form the app stores reading positions and marks in).
package org.readium.r2.shared.publication

import org.json.JSONArray
import org.json.JSONObject
import org.readium.r2.shared.util.Url

data class Locator(
    val href: Url,
    val mediaType: String,
    val title: String? = null,
    val locations: Locations = Locations(),
    val text: Text = Text(),
) {
    /**
     * In this stub there is no otherLocations map, unlike Readium's Locations. Unknown location
     * keys are dropped by fromJSON and never written back.
     */
    data class Locations(
        val fragments: List<String> = emptyList(),
        val progression: Double? = null,
        val position: Int? = null,
        val totalProgression: Double? = null,
    ) {
        fun toJSON(): JSONObject = JSONObject().apply {
            if (fragments.isNotEmpty()) put("fragments", JSONArray(fragments))
            progression?.let { put("progression", it) }
            position?.let { put("position", it) }
            totalProgression?.let { put("totalProgression", it) }
        }

        companion object {
            fun fromJSON(json: JSONObject?): Locations {
                if (json == null) return Locations()
                val fragments = json.optJSONArray("fragments")
                    ?.let { a -> (0 until a.length()).map { a.getString(it) } }
                    ?: json.optString("fragment").takeIf { it.isNotEmpty() }?.let { listOf(it) }
                    ?: emptyList()
                return Locations(
                    fragments = fragments,
                    progression = json.optDouble("progression").takeIf { !it.isNaN() && it in 0.0..1.0 },
                    position = json.optInt("position", -1).takeIf { it > 0 },
                    totalProgression = json.optDouble("totalProgression").takeIf { !it.isNaN() && it in 0.0..1.0 },
                )
            }
        }
    }

    data class Text(
        val before: String? = null,
        val highlight: String? = null,
        val after: String? = null,
    ) {
        fun toJSON(): JSONObject = JSONObject().apply {
            before?.let { put("before", it) }
            highlight?.let { put("highlight", it) }
            after?.let { put("after", it) }
        }

        companion object {
            fun fromJSON(json: JSONObject?): Text = Text(
                before = json?.optString("before")?.takeIf { json.has("before") },
                highlight = json?.optString("highlight")?.takeIf { json.has("highlight") },
                after = json?.optString("after")?.takeIf { json.has("after") },
            )
        }
    }

    fun copyWithLocations(
        fragments: List<String> = locations.fragments,
        progression: Double? = locations.progression,
        position: Int? = locations.position,
        totalProgression: Double? = locations.totalProgression,
    ): Locator = copy(locations = Locations(fragments, progression, position, totalProgression))

    fun toJSON(): JSONObject = JSONObject().apply {
        put("href", href.toString())
        put("type", mediaType)
        title?.let { put("title", it) }
        // In this stub locations and text are always written, even when empty, while Readium's
        // toJSON leaves out an empty locations or text object.
        put("locations", locations.toJSON())
        put("text", text.toJSON())
    }

    companion object {
        /** Null when the JSON has no href or no type, as in Readium. */
        @JvmStatic
        fun fromJSON(json: JSONObject?): Locator? {
            val href = json?.optString("href")?.takeIf { it.isNotEmpty() } ?: return null
            val type = json.optString("type").takeIf { it.isNotEmpty() } ?: return null
            return Locator(
                href = Url(href),
                mediaType = type,
                title = json.optString("title").takeIf { json.has("title") },
                locations = Locations.fromJSON(json.optJSONObject("locations")),
                text = Text.fromJSON(json.optJSONObject("text")),
            )
        }
    }
}
