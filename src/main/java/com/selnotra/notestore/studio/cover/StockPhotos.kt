package com.selnotra.notestore.studio.cover

import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** Searches openly licensed photos (Openverse) for cover backgrounds. */
object StockPhotos {

    private const val SEARCH = "https://api.openverse.org/v1/images/"

    /** Why a search gave nothing: no connection, the provider's rate limit, or no match. */
    enum class Failure { NETWORK, QUOTA, EMPTY }

    class SearchException(val failure: Failure, message: String) : IOException(message)

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).readTimeout(25L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true).build()
    }

    /** The provider needs no key, so the search is always offered. */
    fun isAvailable(): Boolean = true

    /** One page of photos for [query]; portrait photos first, as covers are portrait. */
    suspend fun search(query: String, page: Int = 1, perPage: Int = 20): List<StockPhoto> = withContext(Dispatchers.IO) {
        val url = SEARCH + "?q=" + URLEncoder.encode(query.trim(), "UTF-8") +
            "&page=" + page.coerceAtLeast(1) + "&page_size=" + perPage.coerceIn(1, 50) + "&mature=false"
        val body = try {
            client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                if (resp.code == 429) throw SearchException(Failure.QUOTA, "rate limited")
                if (!resp.isSuccessful) throw SearchException(Failure.NETWORK, "HTTP ${resp.code}")
                resp.body.string()
            }
        } catch (e: SearchException) {
            throw e
        } catch (e: IOException) {
            throw SearchException(Failure.NETWORK, e.message ?: "network")
        }
        val results = JSONObject(body).optJSONArray("results")
        val photos = ArrayList<StockPhoto>()
        for (i in 0 until (results?.length() ?: 0)) {
            val o = results!!.optJSONObject(i) ?: continue
            val full = o.optString("url")
            if (full.isBlank()) continue
            photos.add(
                StockPhoto(
                    provider = o.optString("provider", "openverse"),
                    id = o.optString("id"),
                    thumbUrl = o.optString("thumbnail").ifBlank { full },
                    previewUrl = o.optString("thumbnail").ifBlank { full },
                    fullUrl = full,
                    width = o.optInt("width"),
                    height = o.optInt("height"),
                    photographer = o.optString("creator"),
                    pageUrl = o.optString("foreign_landing_url"),
                )
            )
        }
        photos.sortedByDescending { it.height > it.width }
    }
}
