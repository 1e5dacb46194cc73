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
        /**
         * The copy of the Java callers: each argument replaces its field (bit 0 template ... 10
         * photoSource) unless the field's bit is set in [mask]; photoPage (bit 11) is kept.
         */
        @JvmStatic fun copy(
            d: CoverDesign, template: String?, palette: Int, font: String?, photoPath: String?, photoMode: String?,
            title: String?, subtitle: String?, author: String?, textTone: String?, photoCredit: String?,
            photoSource: String?, mask: Int,
        ): CoverDesign {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return d.copy(
                template = if (keep(0)) d.template else template!!,
                palette = if (keep(1)) d.palette else palette,
                font = if (keep(2)) d.font else font!!,
                photoPath = if (keep(3)) d.photoPath else photoPath!!,
                photoMode = if (keep(4)) d.photoMode else photoMode!!,
                title = if (keep(5)) d.title else title!!,
                subtitle = if (keep(6)) d.subtitle else subtitle!!,
                author = if (keep(7)) d.author else author!!,
                textTone = if (keep(8)) d.textTone else textTone!!,
                photoCredit = if (keep(9)) d.photoCredit else photoCredit!!,
                photoSource = if (keep(10)) d.photoSource else photoSource!!,
            )
        }

        @JvmStatic fun `copy$default`(
            d: CoverDesign, template: String?, palette: Int, font: String?, photoPath: String?, photoMode: String?,
            title: String?, subtitle: String?, author: String?, textTone: String?, photoCredit: String?,
            photoSource: String?, mask: Int,
        ): CoverDesign = copy(d, template, palette, font, photoPath, photoMode, title, subtitle, author, textTone,
            photoCredit, photoSource, mask)

        @JvmStatic fun copyWithDefaults(
            d: CoverDesign, template: String?, palette: Int, font: String?, photoPath: String?, photoMode: String?,
            title: String?, subtitle: String?, author: String?, textTone: String?, photoCredit: String?,
            photoSource: String?, mask: Int,
        ): CoverDesign = copy(d, template, palette, font, photoPath, photoMode, title, subtitle, author, textTone,
            photoCredit, photoSource, mask)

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
