package com.selnotra.notestore.studio.write

import org.json.JSONObject

/**
 * The cover's visual design as a single saved value (JSON). Missing or empty
 * fields fall back to the defaults below when read.
 */
data class CoverDesign(
    val template: String = "classic",
    val palette: Int = 0,
    val font: String = "serif",
    val photoPath: String = "",
    val photoMode: String = "title",
    val title: String = "",
    val subtitle: String = "",
    val author: String = "",
    val textTone: String = "auto",
    val photoCredit: String = "",
    val photoSource: String = "",
    val photoPage: String = "",
) {
    /**
     * Every field is written, including empty strings, so a saved design round-trips through
     * fromJson without losing any key.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("template", template)
        .put("palette", palette)
        .put("font", font)
        .put("photoPath", photoPath)
        .put("photoMode", photoMode)
        .put("title", title)
        .put("subtitle", subtitle)
        .put("author", author)
        .put("textTone", textTone)
        .put("photoCredit", photoCredit)
        .put("photoSource", photoSource)
        .put("photoPage", photoPage)

    companion object {
        // A null object yields the all-default design. For string fields with a non-empty default,
        // an empty saved value is also replaced, so "" for template reads back as "classic"; photo
        // and text fields keep "" as stored.
        fun fromJson(o: JSONObject?): CoverDesign {
            if (o == null) return CoverDesign()
            return CoverDesign(
                template = o.optString("template", "classic").ifEmpty { "classic" },
                palette = o.optInt("palette", 0),
                font = o.optString("font", "serif").ifEmpty { "serif" },
                photoPath = o.optString("photoPath", ""),
                photoMode = o.optString("photoMode", "title").ifEmpty { "title" },
                title = o.optString("title", ""),
                subtitle = o.optString("subtitle", ""),
                author = o.optString("author", ""),
                textTone = o.optString("textTone", "auto").ifEmpty { "auto" },
                photoCredit = o.optString("photoCredit", ""),
                photoSource = o.optString("photoSource", ""),
                photoPage = o.optString("photoPage", ""),
            )
        }

    }
}
