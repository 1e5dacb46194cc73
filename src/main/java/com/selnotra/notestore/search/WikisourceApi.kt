package com.selnotra.notestore.search

import androidx.annotation.StringRes
import com.selnotra.notestore.R
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject

/**
 * Search and download source for public-domain texts on Wikisource.
 *
 * Each language edition is searched with MediaWiki's full-text search and
 * keeps its own pagination cursor ([editionOffsets]). Results from all
 * editions are merged round-robin into one flat series, which is served in
 * fixed-size pages. Downloads are EPUB exports from ws-export.wmcloud.org.
 */
object WikisourceApi {

    private data class Edition(
        val code: String,
        val host: String,
        @param:StringRes val countryName: Int,
        @param:StringRes val rightsWhere: Int,
    )

    /** The editions this source searches. */
    private val editions = listOf(
        Edition("en", "en.wikisource.org", R.string.country_united_states, R.string.rights_where_en),
        Edition("fr", "fr.wikisource.org", R.string.country_france, R.string.rights_where_fr),
        Edition("hi", "hi.wikisource.org", R.string.country_india, R.string.rights_where_hi),
        Edition("bn", "bn.wikisource.org", R.string.country_india, R.string.rights_where_hi),
    )

    private var queryVersion = 0   // mark an edition cursor/fetch as stale when the query changes
    private var currentQuery: String? = null  // the query the shared state is currently accumulating
    private val lock = Any()
    private val results = ArrayList<SearchHit>()            // single flat, continuous (unattributed) series
    /**
     * Stored values are the next gsroffset for each edition. Null means the edition is finished
     * and is skipped in later rounds.
     */
    private val editionOffsets = HashMap<String, Int?>()    // per-edition cursor; null = exhausted

    /**
     * One MediaWiki full-text search page for [query] on [edition], filtered
     * to public-domain candidates. The second value is the next `gsroffset`,
     * or null when the edition is exhausted.
     */
    private suspend fun fetchPage(edition: Edition, query: String, offset: Int): Pair<List<SearchHit>, Int?> {
        val url = "https://${edition.host}/w/api.php".toHttpUrl().newBuilder()
            .addQueryParameter("action", "query")
            .addQueryParameter("format", "json")
            .addQueryParameter("generator", "search")
            .addQueryParameter("gsrsearch", query)
            .addQueryParameter("gsrnamespace", "0")
            .addQueryParameter("gsrlimit", "15")
            .addQueryParameter("gsroffset", offset.toString())
            .addQueryParameter("prop", "info|categories|pageterms|pageimages")
            .addQueryParameter("inprop", "url")
            .addQueryParameter("cllimit", "max")
            .addQueryParameter("piprop", "thumbnail")
            .addQueryParameter("pithumbsize", "300")
            .addQueryParameter("wbptterms", "description")
            .build().toString()
        val json = PdHttp.fetchText(url, 25L)

        return withContext(Dispatchers.Default) {
            val root = JSONObject(json)
            if (root.has("error")) {
                // An API error body is raised as IOException, so the caller treats it as a failed
                // edition rather than an empty one.
                throw IOException(root.optJSONObject("error")?.optString("code") ?: "wiki")
            }
            val pages = root.optJSONObject("query")?.optJSONObject("pages")
            val candidates = ArrayList<SearchHit>()
            if (pages != null) {
                val ordered = ArrayList<JSONObject>(pages.length())
                val keys = pages.keys()
                while (keys.hasNext()) pages.optJSONObject(keys.next())?.let { ordered.add(it) }
                // keep Wikisource's own relevance ranking, not the API's object order
                if (ordered.size > 1) ordered.sortBy { it.optInt("index", Int.MAX_VALUE) }

                for (page in ordered) {
                    val title = page.optString("title")
                    // Titles that fail the shared public-domain check are dropped before any
                    // category work.
                    if (!isPublicDomain(title)) continue
                    val rawCategories = parseCategories(page)
                    // Drops the namespace prefix before the colon. A category without a colon is
                    // kept whole.
                    val categories = rawCategories.map { it.substringAfter(':', it).lowercase() }
                    // skip disambiguation, versions and subpage pages
                    if (categories.any {
                            it.contains("disambiguation") || it.contains("homonymie") ||
                                it.contains("versions page") ||
                                it.contains("\u0909\u092a\u092a\u0943\u0937\u094d\u0920")
                        }
                    ) continue
                    // Only pages carrying some public-domain or export category are kept. A page
                    // with no categories is therefore dropped.
                    if (categories.none {
                            it.contains("export") || it.contains("pd-") || it.startsWith("pd ") ||
                                it.contains("public domain") || it.contains("domaine public") ||
                                it.contains("dominio p") || it.contains("gemeinfrei") ||
                                it.contains("\u09aa\u09be\u09ac\u09b2\u09bf\u0995 \u09a1\u09cb\u09ae\u09c7\u0987\u09a8") ||
                                it.contains("\u09aa\u09be\u09a0\u0995\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09cd\u09b0\u09b8\u09cd\u09a4\u09c1\u09a4") ||
                                it.contains("\u092a\u0942\u0930\u094d\u0923 \u092a\u0941\u0938\u094d\u0924\u0915")
                        }
                    ) continue

                    val description = page.optJSONObject("terms")
                        ?.optJSONArray("description")?.optString(0)
                    val coverUrl = page.optJSONObject("thumbnail")?.optString("source")
                        ?.takeIf { it.startsWith("https://") }
                    candidates.add(
                        SearchHit.Public(
                        PublicBook(
                            source = SearchSource.WIKISOURCE,
                            id = "${edition.code}:$title",
                            title = title,
                            author = (if (description != null && !description.isBlank()) {
                                // The author is taken from text after "by" or "par" in the
                                // description and kept only if it is 2 to 80 characters long.
                                Regex("(?i)\\b(?:by|par)\\s+(.+)$").find(description)
                                    ?.groupValues?.get(1)?.trim()?.trim('.')
                                    ?.takeIf { it.length in 2..80 }
                            } else {
                                null
                            }) ?: "",
                            year = rawCategories.firstNotNullOfOrNull { year ->
                                Regex("^(\\d{4})\\b").find(year.substringAfter(':', year))?.groupValues?.get(1)
                            } ?: description?.let {
                                // Used only when no category starts with a four-digit year. It
                                // matches years from 1500 to 2029.
                                Regex("\\b(1[5-9]\\d{2}|20[0-2]\\d)\\b").find(it)?.groupValues?.get(1)
                            },
                            editionCode = edition.code,
                            coverUrl = coverUrl,
                            sourceUrl = page.optString("fullurl").ifBlank {
                                "https://${edition.host}/wiki/${title.replace(' ', '_')}"
                            },
                            countryName = edition.countryName,
                            eligibilityWhere = edition.rightsWhere,
                        ),
                    ))
                }
            }
            // no continuation block, or one that isn't strictly ahead of the
            // current offset, reads as "exhausted"
            val next = when (val raw = root.optJSONObject("continue")?.opt("gsroffset")) {
                is Number -> raw.toInt()
                is String -> raw.toIntOrNull()
                else -> null
            }
            // A returned offset at or behind the current one would loop on the same page forever,
            // so it is reported as exhausted.
            Pair(candidates, if (next == null || next > offset) next else null)
        }
    }

    suspend fun search(page: Int, query: String): SourcePage {
        // a new query resets the shared series and restarts every edition's cursor
        val mine = synchronized(lock) {
            if (currentQuery != query) {
                currentQuery = query
                results.clear()
                editionOffsets.clear()
                for (e in editions) editionOffsets[e.code] = 0
                // Bumping the version marks in-flight fetches of the old query stale, even if the
                // same text is searched again later.
                queryVersion++
            }
            queryVersion
        }
        // Pages hold 12 hits each, so page N needs at least N * 12 ingested hits.
        val target = page * 12
        var rounds = 0
        // ingest rounds until the requested page is filled, every edition is
        // exhausted, or the round cap is reached
        while (rounds < 8) {
            val roundOffsets = synchronized(lock) {
                // A newer query has replaced the shared state, so this caller gets an empty page
                // rather than results mixed from another query.
                if (queryVersion != mine || currentQuery != query) return SourcePage(0, emptyList(), hasMore = false)
                // Stops as soon as the page is filled. With page 2, for example, target is 24 and
                // the loop ends once 24 hits are stored.
                if (results.size >= target || !editionOffsets.values.any { it != null }) return pageOf(page)
                editionOffsets.mapNotNull { (code, offset) ->
                    offset?.let { code to it }
                }
            }
            // The list can be empty only if every cursor was null, which the check above already
            // returns on. This line is a guard.
            if (roundOffsets.isEmpty()) break
            rounds++
            // ingest round: one fetch per edition that can advance, in parallel
            val fetched = coroutineScope {
                roundOffsets.map { (code, offset) ->
                    val edition = editions.first { it.code == code }
                    // Each fetch result is wrapped in runCatching, so one failing edition does not
                    // cancel its siblings in the coroutineScope.
                    async { (code to offset) to runCatching { fetchPage(edition, query, offset) } }
                }.awaitAll()
            }
            // Merging happens under the lock so concurrent callers see one consistent series and
            // cursor map.
            synchronized(lock) {
                // a newer query took over the shared state meanwhile
                if (queryVersion != mine || currentQuery != query) return@synchronized
                // Keys already in the series, so a book found by two editions appears only once,
                // at its first position.
                val seen = results.mapTo(HashSet()) { it.key }
                val batches = LinkedHashMap<String, List<SearchHit>>()
                var firstError: Throwable? = null
                var anySuccess = false
                for ((cursor, outcome) in fetched) {
                    val (code, offset) = cursor
                    if (outcome.isSuccess) {
                        val (books, continued) = outcome.getOrThrow()
                        // drop books another edition already added
                        batches[code] = ArrayList(books.filter { seen.add(it.key) })
                        // keep an edition's cursor only if it can advance further
                        // (the `continued != offset` guard ends the series even
                        // when the server echoes the same offset back)
                        editionOffsets[code] = if (continued != null && continued != offset) continued else null
                        anySuccess = true
                    }
                    outcome.onFailure {
                        // The failed edition's cursor is cleared, so it is not retried again for
                        // this query.
                        editionOffsets[code] = null // a failed edition stops paging
                        if (firstError == null) firstError = it
                    }
                }
                // round-robin interleave
                var i = 0
                // Takes the i-th hit of every edition in turn. With batches of sizes 3 and 1 the
                // order is a0 b0 a1 a2, so one edition never crowds out the others.
                while (batches.values.any { i < it.size }) {
                    for (list in batches.values) if (i < list.size) results.add(list[i])
                    i++
                }
                // Rethrows only when every fetch this round failed and nothing was ever ingested,
                // so a partial outage still yields a page. If no error was recorded, the early
                // return leaves the round without throwing.
                if (!anySuccess && results.isEmpty() && (firstError ?: return@synchronized) != null) {
                    throw firstError!!
                }
            }
        }
        // Reached after the round cap of 8 or a break. The result may hold fewer than 12 hits
        // while hasMore is still true.
        return synchronized(lock) { pageOf(page) }
    }

    /** Page [page] (1-based) of the accumulated series; callers hold [lock]. */
    private fun pageOf(page: Int): SourcePage {
        val from = (page - 1) * 12
        if (from >= results.size) {
            // past the end: more only while some edition can still advance
            val canAdvance = editionOffsets.values.any { it != null }
            // The page number is given as 0 here, as it is in every page this function builds.
            return SourcePage(0, emptyList(), hasMore = canAdvance)
        }
        val slice = results.drop(from).take(12)
        // exhausted only when the slice reaches the end of the series and
        // every edition is exhausted
        val hasMore = from + slice.size < results.size || editionOffsets.values.any { it != null }
        return SourcePage(0, slice, hasMore)
    }

    private fun parseCategories(page: JSONObject): List<String> {
        val cats = page.optJSONArray("categories") ?: return emptyList()
        return (0 until cats.length())
            .map { cats.optJSONObject(it)?.optString("title") ?: "" }
            .filter { it.isNotEmpty() }
    }

    /** Resolve a `code:title` id to the ws-export EPUB URL for its page. */
    internal fun resolveEpubUrl(wikiId: String): RemoteFile? {
        val colon = wikiId.indexOf(':')
        // A missing colon, or one at position 0, means there is no language code.
        if (colon <= 0) return null
        val lang = wikiId.substring(0, colon)
        val title = wikiId.substring(colon + 1)
        // Only codes from the known editions are sent to ws-export.
        if (editions.none { it.code == lang }) return null
        // The public-domain check is repeated here, so an id that did not come from search cannot
        // bypass it.
        if (!isPublicDomain(title)) return null
        return RemoteFile(
            url = "https://ws-export.wmcloud.org/".toHttpUrl().newBuilder()
                .addQueryParameter("lang", lang)
                .addQueryParameter("format", "epub")
                .addQueryParameter("page", title.replace(' ', '_'))
                .build().toString(),
            format = BookFormat.EPUB,
            sizeBytes = -1,
        )
    }
}
