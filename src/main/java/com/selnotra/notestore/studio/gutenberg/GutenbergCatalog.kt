/*
 * Reads the OPDS feeds with regular expressions rather than an XML parser. Each feed is fetched as
 * text through the shared OkHttp client, split into entries by entryRx, and the fields are read
 * with the other patterns and cleaned by normalize. search keeps the next-page URL in the
 * object-wide cursor, so paging state is shared by every caller. download works separately: it
 * streams a body to a ".part" file under a size cap, then moves it into place.
 */
package com.selnotra.notestore.studio.gutenberg

import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Project Gutenberg's catalogue through its OPDS feeds: book details, search pages, cover URLs
 * and guarded downloads of EPUBs and images.
 */
object GutenbergCatalog {

    /**
     * Base for every URL built here and for relative hrefs found in the feeds.
     */
    private const val SITE = "https://www.gutenberg.org"

    /** One page of search results; [nextCursor] is the next page's URL, null on the last page. */
    data class Page(val items: List<GBook>, val nextCursor: String?)

    /** Outcome of [download]: saved, gone (404/410), worth retrying, or a body that is not what was asked for. */
    enum class DownloadResult { Ok, Missing, Transient, Invalid }

    /**
     * Built on first use and shared by getText and download. JvmField exposes the Lazy itself to
     * Java callers.
     */
    @JvmField
    val httpClient: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS).readTimeout(45L, TimeUnit.SECONDS)
            .followRedirects(true).retryOnConnectionFailure(true).build()
    }

    /**
     * Next-page URL left by the last search call. It is a single field on the object, so all
     * searches read and replace the same value.
     */
    private var cursor: String? = null

    /**
     * DOT_MATCHES_ALL lets .*? cross line breaks, and the lazy quantifier stops each match at the
     * first closing tag.
     */
    private val entryRx = Regex("<entry>(.*?)</entry>", RegexOption.DOT_MATCHES_ALL)
    private val titleRx = Regex("<title[^>]*>(.*?)</title>", RegexOption.DOT_MATCHES_ALL)
    /**
     * Matches only a <name> that directly follows <author>, allowing whitespace between them.
     */
    private val authorRx = Regex("<author>\\s*<name>(.*?)</name>", RegexOption.DOT_MATCHES_ALL)
    private val contentRx = Regex("<content[^>]*>(.*?)</content>", RegexOption.DOT_MATCHES_ALL)
    private val summaryRx = Regex("<summary[^>]*>(.*?)</summary>", RegexOption.DOT_MATCHES_ALL)
    private val languageRx = Regex("<dcterms:language[^>]*>(.*?)</dcterms:language>", RegexOption.DOT_MATCHES_ALL)
    private val rightsRx = Regex("<rights[^>]*>(.*?)</rights>", RegexOption.DOT_MATCHES_ALL)
    /**
     * Takes the number out of entry text such as "1234 downloads".
     */
    private val downloadsRx = Regex("(\\d+) downloads")
    /**
     * The first /ebooks/N path in an entry gives the book id.
     */
    private val idRx = Regex("/ebooks/(\\d+)")
    /**
     * Both capture a tag's raw attribute text, self-closed or not; attr then reads single
     * attributes from it.
     */
    private val categoryRx = Regex("<category\\b([^>]*)/?>")
    private val linkRx = Regex("<link\\b([^>]*)/?>")

    /**
     * Reads a double-quoted attribute value and normalizes it, giving "" when it is absent. The
     * leading \b keeps "href" from matching inside "xhref".
     */
    private fun attr(tag: String, name: String): String =
        Regex("\\b$name\\s*=\\s*\"([^\"]*)\"").find(tag)?.groupValues?.get(1)?.let(::normalize).orEmpty()

    /** Text from the catalogue with entities decoded and whitespace collapsed. */
    @JvmStatic
    fun normalize(text: String): String = text
        .replace(Regex("<[^>]+>"), " ")
        .replace("&lt;", "<").replace("&gt;", ">")
        .replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&")
        .replace(Regex("\\s+"), " ").trim()

    /** The cover image URL of book [id]: the small thumbnail or the medium cover. */
    fun coverUrl(id: Int, small: Boolean): String =
        "$SITE/cache/epub/$id/pg$id.cover.${if (small) "small" else "medium"}.jpg"

    /**
     * Reads the whole body into memory on Dispatchers.IO. A 404 and any other non-2xx status both
     * throw IOException, so callers see a single failure type.
     */
    private suspend fun getText(url: String): String = withContext(Dispatchers.IO) {
        httpClient.value.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            if (resp.code == 404) throw IOException("not found: $url")
            if (!resp.isSuccessful) throw IOException("HTTP ${resp.code} for $url")
            resp.body.string()
        }
    }

    /** "Austen, Jane" as "Jane Austen". */
    private fun personName(raw: String): String {
        val n = normalize(raw)
        val comma = n.indexOf(", ")
        // Only a single ", " is swapped. "Doe, John, 1800" has two and is returned unchanged, and
        // so is a name with the comma at index 0.
        return if (comma > 0 && n.indexOf(", ", comma + 2) < 0) n.substring(comma + 2) + " " + n.substring(0, comma) else n
    }

    /**
     * Anything not starting with "http" counts as site-relative, so "/ebooks/1.epub" becomes SITE
     * + "/ebooks/1.epub".
     */
    private fun absolute(href: String): String = if (href.startsWith("http")) href else SITE + href

    /** Full details of book [id], with its EPUB and cover URLs best first. */
    suspend fun detail(id: Int): GDetail {
        // Network failures propagate, and a feed without any entry throws IOException too.
        val xml = getText("$SITE/ebooks/$id.opds")
        val entry = entryRx.find(xml)?.groupValues?.get(1) ?: throw IOException("no entry for #$id")
        val epubs = ArrayList<String>()
        val covers = ArrayList<String>()
        // Links are sorted into the EPUB list and the cover list by their type attribute; links
        // without an href are skipped.
        for (m in linkRx.findAll(entry)) {
            val type = attr(m.groupValues[1], "type")
            val href = attr(m.groupValues[1], "href").takeIf { it.isNotBlank() } ?: continue
            if (type.startsWith("application/epub+zip")) epubs.add(absolute(href))
            if (type.startsWith("image/")) covers.add(absolute(href))
        }
        // The EPUB3 with images first, the plain EPUB as the fallback mirror.
        epubs.sortBy { if (it.contains("epub3")) 0 else if (it.contains("images")) 1 else 2 }
        // The no-images EPUB is always appended; if the feed already listed it, distinct() below
        // keeps that earlier position.
        epubs.add("$SITE/ebooks/$id.epub.noimages")
        // The medium cover built from the id is always the last cover candidate.
        covers.add(coverUrl(id, false))
        // Categories whose scheme mentions DCMIType are dropped, leaving subject terms; blank
        // terms are removed.
        val subjects = categoryRx.findAll(entry).map { it.groupValues[1] }
            .filter { !attr(it, "scheme").contains("DCMIType") }
            .map { attr(it, "term") }.filter { it.isNotBlank() }.toList()
        // A summary element is preferred; content is used only when there is no summary.
        val summary = (summaryRx.find(entry) ?: contentRx.find(entry))?.groupValues?.get(1)?.let(::normalize).orEmpty()
        // Missing fields become "" or 0. publicDomain is true when the entry has no rights
        // element, and downloads is 0 when the count is absent or does not fit a Long.
        return GDetail(
            bookId = id,
            title = titleRx.find(entry)?.groupValues?.get(1)?.let(::normalize).orEmpty(),
            writer = authorRx.find(entry)?.groupValues?.get(1)?.let(::personName).orEmpty(),
            summary = summary,
            downloads = downloadsRx.find(entry)?.groupValues?.get(1)?.toLongOrNull() ?: 0L,
            language = languageRx.find(entry)?.groupValues?.get(1)?.let(::normalize).orEmpty(),
            subjects = subjects,
            publicDomain = rightsRx.find(entry)?.groupValues?.get(1)?.contains("public domain", true) ?: true,
            epubUrls = epubs.distinct(),
            coverUrls = covers.distinct(),
        )
    }

    /** The language code of book [id], or "" when the catalogue cannot say. */
    suspend fun languageCode(id: Int): String = try {
        // Fetches the full detail just to read the language. Only IOException turns into ""; other
        // exceptions propagate.
        detail(id).language
    } catch (e: IOException) {
        ""
    }

    /**
     * A page of books matching [query] and [topic] in [language] (null = all), most downloaded
     * first; [reset] starts again from the first page, otherwise the next page follows.
     */
    suspend fun search(language: String?, query: String, topic: String, reset: Boolean): Page {
        // A fresh URL is built on reset or when no next page is stored; otherwise the stored
        // cursor is used and the arguments are ignored. Example: query " pride ", topic "",
        // language "en" gives the terms [pride, l.en] and "query=pride+l.en".
        val url = if (reset || cursor == null) {
            val terms = listOf(query.trim(), topic.trim()).filter { it.isNotEmpty() }.toMutableList()
            // "latest" is treated like no language filter.
            if (!language.isNullOrBlank() && language != "latest") terms.add("l.$language")
            "$SITE/ebooks/search.opds/?sort_order=downloads&query=" + URLEncoder.encode(terms.joinToString(" "), "UTF-8")
        } else cursor!!
        val xml = getText(url)
        // Entries without an /ebooks/N id are dropped. The author is taken from the entry's
        // content text, and language is the requested one, not one read per book.
        val items = entryRx.findAll(xml).mapNotNull { m ->
            val e = m.groupValues[1]
            val id = idRx.find(e)?.groupValues?.get(1)?.toIntOrNull() ?: return@mapNotNull null
            GBook(
                bookId = id,
                title = titleRx.find(e)?.groupValues?.get(1)?.let(::normalize).orEmpty(),
                author = contentRx.find(e)?.groupValues?.get(1)?.let(::normalize).orEmpty(),
                language = language?.takeIf { it != "latest" }.orEmpty(),
            )
        }.toList()
        // Searches the whole feed for the first link whose rel is "next".
        val next = linkRx.findAll(xml).map { it.groupValues[1] }.firstOrNull { attr(it, "rel") == "next" }
            ?.let { absolute(attr(it, "href")) }
        // Also set to null on the last page, so the next non-reset call starts again from a
        // freshly built first-page URL.
        cursor = next
        return Page(items, next)
    }

    /**
     * Downloads [url] into [dest] (through a temporary file) when the body is at most [maxBytes]
     * and its first bytes pass [accept].
     */
    suspend fun download(url: String, dest: File, maxBytes: Long, accept: (ByteArray) -> Boolean): DownloadResult =
        withContext(Dispatchers.IO) {
            // The body is written to a ".part" sibling, so [dest] is only replaced after every
            // check has passed.
            val tmp = File(dest.parentFile, dest.name + ".part")
            try {
                httpClient.value.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                    when {
                        // Gone is Missing, rate limiting and server errors are Transient, and any
                        // other non-2xx status is Invalid.
                        resp.code == 404 || resp.code == 410 -> return@withContext DownloadResult.Missing
                        resp.code == 429 || resp.code >= 500 -> return@withContext DownloadResult.Transient
                        !resp.isSuccessful -> return@withContext DownloadResult.Invalid
                    }
                    // contentLength is -1 when the server does not say, which passes this check;
                    // the cap is then enforced while streaming.
                    val length = resp.body.contentLength()
                    if (length > maxBytes) return@withContext DownloadResult.Invalid
                    dest.parentFile?.mkdirs()
                    var total = 0L
                    var head: ByteArray? = null
                    resp.body.byteStream().use { input ->
                        tmp.outputStream().use { out ->
                            val buf = ByteArray(64 * 1024)
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                // The head is the first up to 16 bytes of the first read only; a
                                // shorter first read gives a shorter head.
                                if (head == null) head = buf.copyOf(minOf(n, 16))
                                total += n
                                // Returning here closes both streams through use, and finally
                                // deletes the partial file.
                                if (total > maxBytes) return@withContext DownloadResult.Invalid
                                out.write(buf, 0, n)
                            }
                        }
                    }
                    // An empty body fails before accept runs, so accept never sees the empty
                    // fallback array in practice.
                    if (total == 0L || !accept(head ?: ByteArray(0))) return@withContext DownloadResult.Invalid
                    // The old file is deleted first; if rename still fails, the bytes are copied
                    // over instead.
                    dest.delete()
                    if (!tmp.renameTo(dest)) {
                        tmp.copyTo(dest, overwrite = true)
                    }
                    DownloadResult.Ok
                }
            } catch (e: IOException) {
                // Connection, read and local write failures all map to Transient.
                DownloadResult.Transient
            } finally {
                // Always runs; after a successful rename the temporary file no longer exists.
                tmp.delete()
            }
        }
}
