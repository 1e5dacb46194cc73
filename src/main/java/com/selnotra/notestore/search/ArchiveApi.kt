package com.selnotra.notestore.search

import android.net.Uri
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONArray
import org.json.JSONObject

/**
 * Archive.org, PUBLIC-DOMAIN ONLY.
 *
 * - Search adds `licenseurl:*publicdomain*`, drops every access-restricted
 *   item and keeps only PDF or EPUB items up to the year ceiling.
 * - A chosen item is re-checked against its own metadata (licence, access,
 *   year) before a single PDF or EPUB file is offered.
 */
internal object ArchiveApi {

    // Year ceiling for search and resolve: the current year minus 96.
    private val earliestYear = Calendar.getInstance()
        .get(Calendar.YEAR) - 96

    // First value of the key (or the first array element), trimmed; null when
    // missing, blank or the literal "null".
    private fun JSONObject.firstNonBlankString(key: String): String? {
        // A missing key returns null before any conversion.
        val value = opt(key) ?: return null
        val s = when (value) {
            is JSONArray -> if (value.length() > 0) value.optString(0) else null
            else -> value.toString()
        }
        // The literal "null" is treated as absent since org.json can turn a JSON null into that
        // text.
        return s?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
    }

    /**
     * Fetch the item's file list and return one downloadable PDF/EPUB,
     * or null if the item is not public domain or has no readable format.
     */
    suspend fun resolveFile(identifier: String): RemoteFile? {
        val body = PdHttp.fetchText(
            PdHttp.buildRequest("https://archive.org/metadata/$identifier"),
            25L,
        )
        return withContext(Dispatchers.Default) {
            val json = JSONObject(body)
            val meta = json.optJSONObject("metadata") ?: return@withContext null
            if (meta.firstNonBlankString("licenseurl")
                    ?.lowercase()?.contains("publicdomain") != true
            ) return@withContext null
            if (meta.optString("access-restricted-item") == "true") return@withContext null

            // Only the first four characters are parsed, so a date like "1923-05-01" gives 1923;
            // "year" wins over "date" when both parse.
            val year = meta.firstNonBlankString("year")?.take(4)?.toIntOrNull()
                ?: meta.firstNonBlankString("date")?.take(4)?.toIntOrNull()
            // A year is required; with no parsable year or date the item is refused, and a year
            // above the ceiling is refused too.
            if (year == null || year > earliestYear) return@withContext null

            val files = json.optJSONArray("files") ?: return@withContext null
            var bestEpub: RemoteFile? = null
            var bestPdf: RemoteFile? = null
            for (i in 0 until files.length()) {
                val f = files.optJSONObject(i) ?: continue
                val name = f.optString("name")
                val format = f.optString("format")
                val size = f.optString("size").toLongOrNull() ?: -1L
                // Files over 200 MiB (209,715,200 bytes) are skipped; a missing or unparsable size
                // becomes -1 and passes this check.
                if (size > 209_715_200L) continue
                if (name.isBlank() || f.optString("private") == "true") continue
                // The name is encoded with "/" kept, so files inside item folders keep their path.
                val url = "https://archive.org/download/$identifier/${Uri.encode(name, "/")}"
                when {
                    // Encrypted and LCP-protected formats are skipped.
                    format.contains("encrypt", true) ||
                        format.contains("LCP", true) -> continue
                    format.equals("EPUB", ignoreCase = true) ->
                        if (bestEpub == null) {
                            bestEpub = RemoteFile(url, BookFormat.EPUB, size, null)
                        }

                    // A "Text PDF" file always replaces an earlier PDF pick.
                    format.equals("Text PDF", ignoreCase = true) ->
                        bestPdf = RemoteFile(url, BookFormat.PDF, size, null)

                    else ->
                        if (name.endsWith(".pdf", true) && bestPdf == null) {
                            bestPdf = RemoteFile(url, BookFormat.PDF, size, null)
                        }
                }
            }
            // An EPUB is preferred over any PDF, whatever order the files are listed in.
            bestEpub ?: bestPdf
        }
    }

    suspend fun search(page: Int, query: String): SourcePage {
        // Characters with meaning in the search syntax become spaces so the text cannot break out
        // of the title/creator groups.
        val cleaned = query.replace(Regex("[\\\\\"():\\[\\]{}^~*?!+\\-]"), " ").trim()
        // A query of only stripped characters returns an empty page without a network call.
        if (cleaned.isEmpty()) return SourcePage(0, emptyList(), false)

        val scoped =
            "(title:($cleaned) OR creator:($cleaned)) " +
                // Public domain, unrestricted texts only.
                "AND mediatype:texts " +
                "AND licenseurl:*publicdomain* " +
                "AND NOT access-restricted-item:true " +
                // Only PDF or EPUB items.
                "AND format:(PDF OR EPUB) " +
                "AND year:[1000 TO $earliestYear]"

        val url = "https://archive.org/advancedsearch.php".toHttpUrl()
            .newBuilder()
            .addQueryParameter("q", scoped)
            .apply {
                listOf(
                    "identifier",
                    "title",
                    "creator",
                    "year",
                    "language",
                    "licenseurl",
                ).forEach { addQueryParameter("fl[]", it) }
            }
            .addQueryParameter("sort[]", "downloads desc")
            .addQueryParameter("rows", "20")
            .addQueryParameter("page", page.toString())
            .addQueryParameter("output", "json")
            .build()
            .toString()

        val body = PdHttp.fetchText(url, 25L)
        return withContext(Dispatchers.Default) {
            val response = JSONObject(body).getJSONObject("response")
            val total = response.optInt("numFound", 0)
            val docs = response.optJSONArray("docs") ?: JSONArray()
            val items = buildList {
                for (i in 0 until docs.length()) {
                    val d = docs.optJSONObject(i) ?: continue
                    val id = d.optString("identifier")
                    val title = d.firstNonBlankString("title")
                    // Each hit is re-checked for id, title and licence even
                    // though the query already filters on the licence.
                    if (id.isBlank() || title.isNullOrBlank()) continue
                    // Hits whose licence field is missing count as not public domain and are
                    // dropped.
                    if (d.firstNonBlankString("licenseurl")
                            ?.lowercase()
                            ?.contains("publicdomain") != true
                    ) continue
                    add(
                        SearchHit.Public(
                            PublicBook(
                                source = SearchSource.ARCHIVE,
                                id = id,
                                title = title,
                                author = d.firstNonBlankString("creator") ?: "",
                                year = d.firstNonBlankString("year"),
                                language = d.firstNonBlankString("language"),
                                coverUrl = "https://archive.org/services/img/$id",
                                detailUrl = "https://archive.org/details/$id",
                            ),
                        ),
                    )
                }
            }
            SourcePage(
                total = total,
                hits = items,
                hasMore = page * 20 < total,
            )
        }
    }
}
