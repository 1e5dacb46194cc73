package com.selnotra.notestore.studio.data

import org.json.JSONObject

/**
 * Tiny, dependency-free JSON (de)serialization for [StudioBook].
 */
internal object StudioBookJson {

    /**
     * Only the fields listed here survive a round trip. uploadPending, topSell and recommended are
     * not written, so fromJson always gives them false. A null draftId leaves the key out.
     */
    @JvmStatic fun toJson(b: StudioBook): String = JSONObject().apply {
        put("id", b.bookId); put("name", b.name); put("title", b.title)
        put("authorName", b.authorName); put("publisher", b.publisher)
        put("description", b.description); put("category", b.category)
        put("subcategory", b.subcategory); put("categoryType", b.categoryType)
        put("language", b.language); put("languageId", b.languageId)
        put("format", b.format); put("coverFile", b.coverFile)
        put("backCoverFile", b.backCoverFile); put("filePath", b.filePath)
        put("sampleFilePath", b.sampleFilePath); put("price", b.price)
        put("discount", b.discount); put("downloads", b.downloads)
        put("reviews", b.reviews); put("rating", b.rating)
        put("pages", b.pages); put("ageRating", b.ageRating)
        put("publishingRights", b.publishingRights); put("publishedOn", b.publishedOn)
        put("hardCopyLink", b.hardCopyLink); put("status", b.status)
        put("subtitle", b.subtitle); put("isbn", b.isbn); put("subcategoryId", b.subcategoryId)
        put("reason", b.reason); put("state", b.state.name)
        b.draftId?.let { put("draftId", it) }
    }.toString()

    /**
     * Returns null for a null input or any parse or construction error, never throws. Missing keys
     * fall back to optX defaults: 0 for numbers and "" for strings.
     */
    @JvmStatic fun fromJson(json: String?): StudioBook? = try {
        if (json == null) null else {
            val o = JSONObject(json)
            // title is read as written, so a missing "title" key gives "" rather than falling back
            // to name.
            StudioBook(
                bookId = o.optInt("id"), name = o.optString("name"),
                title = o.optString("title"), authorName = o.optString("authorName"),
                publisher = o.optString("publisher"), description = o.optString("description"),
                category = o.optString("category"), subcategory = o.optString("subcategory"),
                categoryType = o.optString("categoryType"), language = o.optString("language"),
                languageId = o.optString("languageId"), format = o.optString("format"),
                coverFile = o.optString("coverFile"), backCoverFile = o.optString("backCoverFile"),
                filePath = o.optString("filePath"), sampleFilePath = o.optString("sampleFilePath"),
                price = o.optDouble("price", 0.0).takeIf { !it.isNaN() } ?: 0.0,
                discount = o.optDouble("discount", 0.0).takeIf { !it.isNaN() } ?: 0.0,
                downloads = o.optLong("downloads"), reviews = o.optLong("reviews"),
                rating = o.optDouble("rating", 0.0).takeIf { !it.isNaN() } ?: 0.0, pages = o.optInt("pages"),
                ageRating = o.optInt("ageRating"), publishingRights = o.optString("publishingRights"),
                publishedOn = o.optString("publishedOn"), hardCopyLink = o.optString("hardCopyLink"),
                status = o.optString("status"), reason = o.optString("reason"),
                state = runCatching { BookState.valueOf(o.optString("state")) }
                    .getOrElse { BookState.PUBLISHED },
                draftId = o.optString("draftId").ifEmpty { null },
                subtitle = o.optString("subtitle"), isbn = o.optString("isbn"), subcategoryId = o.optInt("subcategoryId")
            )
        }
    } catch (_: Exception) { null }
}
