package com.selnotra.notestore.studio.gutenberg

import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Project Gutenberg's catalogue through the Gutendex JSON API: book details, search pages,
 * cover URLs and guarded downloads of EPUBs and images.
 */
object GutenbergCatalog {

    private const val API = "https://gutendex.com/books/"

    /** One page of search results; [nextCursor] is the next page's URL, null on the last page. */
    data class Page(val items: List<GBook>, val nextCursor: String?)

    /** Outcome of [download]: saved, gone (404/410), worth retrying, or a body that is not what was asked for. */
    enum class DownloadResult { Ok, Missing, Transient, Invalid }

    @JvmField
    val httpClient: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS).readTimeout(45L, TimeUnit.SECONDS)
            .followRedirects(true).retryOnConnectionFailure(true).build()
    }

    private var cursor: String? = null

    /** Text from the catalogue with entities decoded and whitespace collapsed. */
    @JvmStatic
    fun normalize(text: String): String = text
        .replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
        .replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'")
        .replace(Regex("\\s+"), " ").trim()

    /** The cover image URL of book [id]: the small thumbnail or the medium cover. */
    fun coverUrl(id: Int, small: Boolean): String =
        "https://www.gutenberg.org/cache/epub/$id/pg$id.cover.${if (small) "small" else "medium"}.jpg"

    private suspend fun getJson(url: String): JSONObject = withContext(Dispatchers.IO) {
        httpClient.value.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            if (resp.code == 404) throw IOException("not found: $url")
            if (!resp.isSuccessful) throw IOException("HTTP ${resp.code} for $url")
            JSONObject(resp.body.string())
        }
    }

    private fun strings(a: JSONArray?): List<String> =
        (0 until (a?.length() ?: 0)).mapNotNull { a!!.optString(it).takeIf { s -> s.isNotBlank() } }

    /** "Austen, Jane" as "Jane Austen". */
    private fun personName(raw: String): String {
        val n = normalize(raw)
        val comma = n.indexOf(", ")
        return if (comma > 0 && n.indexOf(", ", comma + 2) < 0) n.substring(comma + 2) + " " + n.substring(0, comma) else n
    }

    private fun book(o: JSONObject): GBook = GBook(
        bookId = o.optInt("id"),
        title = normalize(o.optString("title")),
        author = o.optJSONArray("authors")?.optJSONObject(0)?.optString("name")?.let(::personName).orEmpty(),
        language = strings(o.optJSONArray("languages")).firstOrNull().orEmpty(),
    )

    /** Full details of book [id], with its EPUB and cover URLs best first. */
    suspend fun detail(id: Int): GDetail {
        val o = getJson("$API$id")
        val formats = o.optJSONObject("formats") ?: JSONObject()
        val epubs = ArrayList<String>()
        val covers = ArrayList<String>()
        for (key in formats.keys()) {
            val url = formats.optString(key)
            if (key.startsWith("application/epub+zip")) epubs.add(url)
            if (key.startsWith("image/")) covers.add(url)
        }
        // The EPUB3 with images first, the plain EPUB as the fallback mirror.
        epubs.sortBy { if (it.contains("epub3")) 0 else if (it.contains("images")) 1 else 2 }
        epubs.add("https://www.gutenberg.org/ebooks/$id.epub.noimages")
        covers.add(coverUrl(id, false))
        return GDetail(
            bookId = o.optInt("id", id),
            title = normalize(o.optString("title")),
            writer = o.optJSONArray("authors")?.optJSONObject(0)?.optString("name")?.let(::personName).orEmpty(),
            summary = strings(o.optJSONArray("summaries")).firstOrNull()?.let(::normalize).orEmpty(),
            downloads = o.optLong("download_count"),
            language = strings(o.optJSONArray("languages")).firstOrNull().orEmpty(),
            subjects = strings(o.optJSONArray("subjects")) + strings(o.optJSONArray("bookshelves")),
            publicDomain = !o.optBoolean("copyright", false),
            epubUrls = epubs.distinct(),
            coverUrls = covers.distinct(),
        )
    }

    /** The language code of book [id], or "" when the catalogue cannot say. */
    suspend fun languageCode(id: Int): String = try {
        detail(id).language
    } catch (e: IOException) {
        ""
    }

    /**
     * A page of public-domain books matching [query] and [topic] in [language] (null = all), most
     * downloaded first; [reset] starts again from the first page, otherwise the next page follows.
     */
    suspend fun search(language: String?, query: String, topic: String, reset: Boolean): Page {
        val url = if (reset || cursor == null) {
            buildString {
                append(API).append("?copyright=false&sort=popular")
                if (!language.isNullOrBlank() && language != "latest") append("&languages=").append(URLEncoder.encode(language, "UTF-8"))
                if (query.isNotBlank()) append("&search=").append(URLEncoder.encode(query.trim(), "UTF-8"))
                if (topic.isNotBlank()) append("&topic=").append(URLEncoder.encode(topic.trim(), "UTF-8"))
            }
        } else cursor!!
        val o = getJson(url)
        val results = o.optJSONArray("results") ?: JSONArray()
        val items = (0 until results.length()).mapNotNull { results.optJSONObject(it)?.let(::book) }
            .filter { it.bookId > 0 }
        val next = o.optString("next").takeIf { it.isNotBlank() && it != "null" }
        cursor = next
        return Page(items, next)
    }

    /**
     * Downloads [url] into [dest] (through a temporary file) when the body is at most [maxBytes]
     * and its first bytes pass [accept].
     */
    suspend fun download(url: String, dest: File, maxBytes: Long, accept: (ByteArray) -> Boolean): DownloadResult =
        withContext(Dispatchers.IO) {
            val tmp = File(dest.parentFile, dest.name + ".part")
            try {
                httpClient.value.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                    when {
                        resp.code == 404 || resp.code == 410 -> return@withContext DownloadResult.Missing
                        resp.code == 429 || resp.code >= 500 -> return@withContext DownloadResult.Transient
                        !resp.isSuccessful -> return@withContext DownloadResult.Invalid
                    }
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
                                if (head == null) head = buf.copyOf(minOf(n, 16))
                                total += n
                                if (total > maxBytes) return@withContext DownloadResult.Invalid
                                out.write(buf, 0, n)
                            }
                        }
                    }
                    if (total == 0L || !accept(head ?: ByteArray(0))) return@withContext DownloadResult.Invalid
                    dest.delete()
                    if (!tmp.renameTo(dest)) {
                        tmp.copyTo(dest, overwrite = true)
                    }
                    DownloadResult.Ok
                }
            } catch (e: IOException) {
                DownloadResult.Transient
            } finally {
                tmp.delete()
            }
        }
}
