package com.selnotra.notestore.search

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * FadedPage search source (EPUB only).
 *
 * A search does ONE POST to `csearc2.php`, parses the whole result set into `SearchHit`s,
 * caches it, and serves pages 2..N as slices of that cache; it only refetches when the
 * query changes. Files are resolved from the book's `showbook.php` page.
 */
object FadedPageApi {

    private const val PAGE_SIZE = 20

    private val pidPattern = Regex("\\d{5,12}")

    private val searchLock = Any()
    private var searchSeq = 0
    private var lastQuery: String? = null
    private var cachedResults: List<SearchHit.Public>? = null

    /** All results for `query`, sorted by downloads (requested by [fetchRows]); re-fetched only
     *  when the query actually changes, otherwise the cached whole-result list is reused
     *  across pages 1..N for the same query. */
    suspend fun search(page: Int, query: String): SourcePage {
        // The cache check and the sequence bump share one lock, so a concurrent caller either sees
        // a complete cached list or is ordered by sequence; the network call stays outside the
        // lock.
        val seq = synchronized(searchLock) {
            val cached = cachedResults
            if (query == lastQuery && cached != null) {
                return slicePage(page, cached)
            }
            ++searchSeq
        }
        val fresh = fetch(query)
        // A cancelled search stops here and never writes its results into the shared cache.
        coroutineContext.ensureActive()
        val fetched = synchronized(searchLock) {
            // A newer search started after this one took its sequence number, so only the
            // latest-started fetch may overwrite the cache; an older, slower fetch must not
            // clobber it.
            if (seq == searchSeq) {
                lastQuery = query
                cachedResults = fresh
            }
            // Re-read rather than trust `fresh` directly: another coroutine may have
            // landed more recently, but for the same query the same cached list is reused.
            cachedResults?.takeIf { query == lastQuery } ?: fresh
        }
        return slicePage(page, fetched)
    }

    /** Takes an already-fetched full result set and returns one page slice —
     *  pure, no network, no shared mutable state. */
    internal fun slicePage(page: Int, all: List<SearchHit.Public>): SourcePage {
        // Pages are 1-based: page 3 starts at index 40 and takes up to 20 hits, so with 45 results
        // it returns 5 hits and hasMore is false.
        val fromIndex = (page - 1) * PAGE_SIZE
        // A page past the end, or page 1 of an empty result set, gives an empty page that still
        // reports the full total.
        if (fromIndex >= all.size) {
            return SourcePage(hits = emptyList(), hasMore = false, total = all.size)
        }
        val toIndex = minOf(fromIndex + PAGE_SIZE, all.size)
        return SourcePage(
            hits = all.subList(fromIndex, toIndex).toList(),
            hasMore = toIndex < all.size,
            total = all.size,
        )
    }

    private suspend fun fetch(query: String): List<SearchHit.Public> {
        val rows = fetchRows(query)
        return withContext(Dispatchers.Default) {
            val out = ArrayList<SearchHit.Public>(minOf(MAX_RESULTS, rows.length()))

            for (i in 0 until rows.length()) {
                val row = rows.optJSONObject(i) ?: continue
                val fileId = row.optString("pid")
                val title = row.optString("title").trim()
                // Rows without a 5 to 12 digit pid or with a blank title are dropped, because
                // resolveFile rejects such ids anyway.
                if (!pidPattern.matches(fileId) || title.isEmpty()) continue

                val authors = ArrayList<String>()
                val authorArr = row.optJSONArray("authors")
                if (authorArr != null) {
                    for (a in 0 until authorArr.length()) {
                        val ao = authorArr.optJSONObject(a) ?: continue
                        val realName = ao.optString("realname").ifBlank { null } ?: continue
                        // Only the name before any parenthesised note is kept, for example "Smith,
                        // John (pseudonym of ...)" becomes "Smith, John".
                        val cleaned = realName.substringBefore(" (pseudonym").substringBefore(" (").trim()
                        // "Last, First" becomes "First Last"
                        val comma = cleaned.indexOf(',')
                        // A comma at index 0 is treated as no comma; an empty first name leaves
                        // the last name alone.
                        authors.add(if (comma > 0) {
                            val last = cleaned.substring(0, comma).trim()
                            val first = cleaned.substring(comma + 1).trim()
                            if (first.isEmpty()) last else "$first $last"
                        } else {
                            cleaned
                        })
                    }
                }
                val firstPublication = row.optInt("first_publication", 0)
                // Years outside 1000..2100, including the 0 default for a missing field, are left
                // unset.
                val yearVal = if (firstPublication in 1000..2100) firstPublication.toString() else null

                val cover = row.optString("cover").trim().let {
                    when {
                        it.isEmpty() -> null
                        it.startsWith("https://") -> it
                        else -> "https://www.fadedpage.com/" + it.substringAfter('/')
                    }
                }

                out.add(
                    SearchHit.Public(
                        book = PublicBook(
                            source = SearchSource.FADED,
                            id = fileId,
                            title = title,
                            author = authors.distinct().joinToString(", "),
                            year = yearVal,
                            language = row.optString("lang").takeIf { it.length in 2..3 },
                            coverUrl = cover,
                            detailUrl = "https://www.fadedpage.com/showbook.php?pid=$fileId",
                        ),
                    ),
                )
                // The result set is capped at MAX_RESULTS, so at most 10 pages are ever served.
                if (out.size >= MAX_RESULTS) break
            }
            out
        }
    }

    private suspend fun fetchRows(query: String): JSONArray {
        val body = FormBody.Builder()
            .add("title", query)
            .add("author", "")
            .add("plang", "--")
            .add("category", "--")
            .add("publisher", "")
            .add("pubdate", "")
            .add("pcountry", "--")
            .add("tags", "")
            .add("bookid", "")
            .add("sort", "downloads")
            .build()

        val req = Request.Builder()
            .url(BASE + "csearc2.php")
            .header("User-Agent", "ReaderApp/1.0 (Android; +https://reader.example)")
            .post(body)
            .build()

        val json = JSONObject(PdHttp.fetchText(req, 30))
        // A response without a rows array yields an empty result set instead of an error.
        return json.optJSONArray("rows") ?: JSONArray()
    }

    /** FadedPage file ids are the numeric `pid` from `csearc2.php`. `showbook.php` holds the
     *  direct EPUB link (`link.php?file=<pid>.epub`) in its HTML. */
    suspend fun resolveFile(fileId: String): RemoteFile? {
        if (!pidPattern.matches(fileId)) return null
        val pageUrl = "${BASE}showbook.php?pid=$fileId"
        val html = PdHttp.fetchText(PdHttp.buildRequest(pageUrl), 25)
        // Only the EPUB link for this exact pid counts; a page without it resolves to null. The
        // size is unknown, hence -1.
        return if (html.contains("link.php?file=$fileId.epub")) {
            RemoteFile(
                url = "${BASE}link.php?file=$fileId.epub",
                format = BookFormat.EPUB,
                sizeBytes = -1,
                referer = pageUrl,
            )
        } else {
            null
        }
    }

    /** The cap on a single search's result set. */
    private const val MAX_RESULTS = 200
    private const val BASE = "https://www.fadedpage.com/"
}
