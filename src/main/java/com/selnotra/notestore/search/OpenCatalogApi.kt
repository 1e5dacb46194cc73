package com.selnotra.notestore.search

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

import org.json.JSONObject

object OpenCatalogApi {

    private const val OPEN_MAX = 5
    private const val OPEN_HITS_CAP = 12
    private const val MAX_BODY_BYTES = 512L * 1024L

    /**
     * HTTP fetch + JSON parse for the open-catalogue search endpoint.
     * Throws IOException on transport / HTTP failure.
     */
    suspend fun search(page: Int, query: String): SourcePage {
        val pageNum = page
        // Pages outside 1..OPEN_MAX return an empty final page without any network call.
        if (pageNum < 1 || pageNum > OPEN_MAX) {
            return SourcePage(total = 0, hits = emptyList(), hasMore = false)
        }

        val url = "https://api.shelfreader.example/uploads/search/public/v1/search"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("q", query.take(120))
            .addQueryParameter("page", pageNum.toString())
            .addQueryParameter("limit", OPEN_HITS_CAP.toString())
            .build()
            .toString()

        val request = Request.Builder()
            .url(url)
            .header("User-Agent", "ShelfReader/1.0 (Android; +https://shelfreader.example)")
            .header("Accept", "application/json")
            .build()

        val raw = readCapped(request)

        return withContext(Dispatchers.Default) {
            val root = JSONObject(raw)
            val items = root.optJSONArray("results")
            val hits = mutableListOf<SearchHit>()
            val seen = HashSet<String>()

            items?.let { arr ->
                for (index in 0 until arr.length()) {
                    val row = arr.optJSONObject(index) ?: continue
                    val title = row.jsonText("title").clip(160)
                    if (title.isEmpty()) continue

                    val book = row.toPublicBook(title) ?: continue
                    // Rows with an id already on this page are dropped; the first occurrence wins.
                    if (seen.add(book.id)) {
                        hits.add(SearchHit.Public(book))
                    }
                }
            }

            // The reported total is never below the hits actually kept, e.g. total 3 with 5 hits
            // gives 5.
            val apiTotal = root.optInt("total", hits.size).coerceAtLeast(hits.size)
            // Paging stops at OPEN_MAX, and also when this page kept no hits even if the API
            // claims more.
            val hasMore = pageNum < OPEN_MAX && root.optBoolean("has_more") && hits.isNotEmpty()

            // An "ok": false response only fails when nothing usable was parsed; partial results
            // are still returned.
            if (!root.optBoolean("ok", true) && hits.isEmpty()) {
                error("catalogue search failed")
            }

            SourcePage(hits = hits, hasMore = hasMore, total = apiTotal)
        }
    }

    /**
     * Builds the remote file for a book. For archive.org download links the item's
     * metadata is consulted to pick the matching file; on lookup failure the direct link is used.
     */
    suspend fun resolveFile(book: PublicBook): RemoteFile? {
        val directUrl = book.downloadUrl.cleanUrl() ?: return null
        val wantFormat = when (book.format) {
            "PDF" -> BookFormat.PDF
            "EPUB" -> BookFormat.EPUB
            else -> return null
        }

        val direct = RemoteFile(
            url = directUrl,
            format = wantFormat,
            sizeBytes = if (book.sizeBytes >= 0) book.sizeBytes else 0L,
        )

        val identifier = identifierFrom(direct.url) ?: return direct
        // The last path segment without its query, URL-decoded; on a malformed escape it becomes
        // empty.
        val explicitName = runCatching {
            URLDecoder.decode(
                direct.url.substringAfterLast('/', direct.url).substringBefore('?'),
                Charsets.UTF_8.name(),
            )
        }.getOrDefault("")

        val metaBody = try {
            PdHttp.fetchText(
                PdHttp.buildRequest("https://archive.org/metadata/${encodeSegment(identifier)}"),
                25L,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return direct
        }

        return try {
            val root = JSONObject(metaBody)
            val files = root.optJSONArray("files") ?: return direct
            // A null choice means the metadata listed files but none fit, so the book is treated
            // as unavailable rather than falling back to the direct link.
            val choice = pickFile(files, direct.format, explicitName) ?: return null
            RemoteFile(
                url = buildFileUrl(identifier, choice.name),
                format = choice.format,
                sizeBytes = choice.sizeBytes,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            direct
        }
    }

    /** Reads the response body on the IO dispatcher, failing once it exceeds MAX_BODY_BYTES. */
    suspend fun readCapped(request: Request): String {
        // The response is opened before switching to IO; use{} below closes it on every path,
        // including the size and HTTP-status throws.
        val response = PdHttp.execute(request, 40L)
        return withContext(Dispatchers.IO) {
            response.use { resp ->
                if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                val out = java.io.ByteArrayOutputStream()
                val input = resp.body!!.byteStream()
                val buf = ByteArray(DEFAULT_BUFFER_SIZE)
                var total = 0
                while (true) {
                    // Checked once per chunk so a cancelled search stops reading a slow body
                    // instead of draining it to the end.
                    ensureActive()
                    val read = input.read(buf)
                    if (read < 0) break
                    total += read
                    // The cap is checked before the write, so a body of exactly MAX_BODY_BYTES
                    // (512 KiB = 524288 bytes) is accepted and one byte more fails, with nothing
                    // past the cap buffered.
                    if (total > MAX_BODY_BYTES) throw IOException("catalogue response too large")
                    out.write(buf, 0, read)
                }
                out.toString(Charsets.UTF_8.name())
            }
        }
    }

    private fun identifierFrom(url: String): String? {
        val identifier = Regex(
            """^https://(?:www\.)?archive\.org/download/([^/?#]+)/""",
            RegexOption.IGNORE_CASE,
        ).find(url)?.groupValues?.getOrNull(1) ?: return null

        val decoded = runCatching {
            URLDecoder.decode(identifier, Charsets.UTF_8.name())
        }.getOrNull()?.takeIf {
            // Rejects identifiers that would add path segments or whitespace once placed into the
            // metadata URL, and caps them at 200 characters.
            it.isNotBlank() && it.length <= 200 && !it.any { ch -> ch == '/' || ch.isWhitespace() }
        }

        return decoded ?: null
    }

    /** Maps one catalogue result row to a book; null when it has no usable link or format. */
    private fun JSONObject.toPublicBook(title: String): PublicBook? {
        val downloadUrl = jsonText("download_url").cleanUrl() ?: return null

        // An explicit format wins; otherwise the download path's extension decides, ignoring the
        // query string.
        val format = when (jsonText("format").trim().uppercase(Locale.ROOT)) {
            "PDF" -> "PDF"
            "EPUB" -> "EPUB"
            else -> {
                val path = downloadUrl.substringBefore('?').lowercase(Locale.ROOT)
                when {
                    path.endsWith(".pdf") -> "PDF"
                    path.endsWith(".epub") -> "EPUB"
                    else -> null
                }
            }
        } ?: return null

        val sourceUrl = jsonText("source_url").cleanUrl() ?: downloadUrl

        val idClean = jsonText("id").trim()
            .filter { it.isLetterOrDigit() || it == ':' || it == '.' || it == '_' || it == '-' }
            .take(120)
        // With no usable id, the source URL's hash gives a stable hex id, e.g. hash -1 becomes
        // "ffffffff".
        val id = idClean.ifEmpty { sourceUrl.hashCode().toUInt().toString(16) }

        val sizeBytes = if (isNull("file_size")) {
            0L
        } else {
            optLong("file_size", 0L).takeIf { it >= 0L } ?: 0L
        }

        // Only the first of several authors separated by '|' or ';' is kept, with any "author"
        // role word removed.
        val firstAuthor = jsonText("author").split('|', ';').firstOrNull() ?: ""
        val author = Regex("\\s+")
            .replace(Regex("(?i),?\\s*author\\.?").replace(firstAuthor, ""), " ")
            .trim(',', '.', ' ')
            .take(80)

        val yearNum = if (isNull("publication_year")) 0 else optInt("publication_year", 0)
        // Years outside 1000..2100 are treated as absent.
        val year = if (yearNum in 1000..2100) yearNum.toString() else null

        val langRaw = jsonText("language").trim().lowercase(Locale.ROOT)
        // Three-letter codes listed here become two-letter ones; other three-letter codes are
        // dropped, and two-letter codes pass through unchanged.
        val language = if (langRaw.length in 2..3 && langRaw.all { it.isLetter() }) {
            when (langRaw) {
                "ben" -> "bn"
                "chi" -> "zh"
                "deu" -> "de"
                "eng" -> "en"
                "fra" -> "fr"
                "fre" -> "fr"
                "ger" -> "de"
                "hin" -> "hi"
                "ita" -> "it"
                "por" -> "pt"
                "rus" -> "ru"
                "spa" -> "es"
                "urd" -> "ur"
                "zho" -> "zh"
                else -> langRaw.takeIf { it.length == 2 }
            }
        } else {
            null
        }

        val cover = jsonText("cover").cleanUrl()
        val sourceName = jsonText("source_name").clip(40).ifEmpty { null }
        val accessLabel = jsonText("access_label").clip(40).ifEmpty { null }

        return PublicBook(
            source = SearchSource.OPEN,
            id = id,
            title = title,
            author = author,
            year = year,
            language = language,
            coverUrl = cover,
            sourceUrl = sourceUrl,
            sourceName = sourceName,
            format = format,
            accessLabel = accessLabel,
            downloadUrl = downloadUrl,
            sizeBytes = sizeBytes,
        )
    }
}
