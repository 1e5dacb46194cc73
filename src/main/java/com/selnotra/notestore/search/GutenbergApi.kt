package com.selnotra.notestore.search

import android.util.Xml
import java.io.IOException
import java.io.StringReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser

object GutenbergApi {

    suspend fun search(page: Int, query: String): SourcePage {
        // OPDS search feed, 25 entries per page.
        val base = "https://www.gutenberg.org/ebooks/search.opds/".toHttpUrl().newBuilder()
            .addQueryParameter("query", query)
        // start_index is 1-based with 25 entries per page, so page 2 starts at 26 and page 3 at
        // 51; page 1 sends no offset.
        if (page > 1) base.addQueryParameter("start_index", ((page - 1) * 25 + 1).toString())
        val body = PdHttp.fetchText(base.build().toString(), timeoutSeconds = 30)

        return withContext(Dispatchers.Default) {
            // Fields are collected only inside an <entry>; a feed-level <link rel="next"> marks more pages.
            val parser = Xml.newPullParser()
            // With namespaces off, tags are matched by their raw names, so unprefixed Atom names
            // like "entry" and "link" compare directly.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(StringReader(body))

            val hits = mutableListOf<SearchHit>()
            var hasNext = false
            var inEntry = false
            var idUrl: String? = null
            var title: String? = null
            var content: String? = null

            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> when (parser.name) {
                        "entry" -> {
                            inEntry = true
                            // Reset on each new entry so a field missing from this entry cannot
                            // carry over from the previous one.
                            idUrl = null
                            title = null
                            content = null
                        }
                        "id" -> if (inEntry) idUrl = parser.nextText().trim()
                        "title" -> if (inEntry) title = parser.nextText().trim()
                        "content" -> if (inEntry) content = parser.nextText().trim()
                        "link" -> if (!inEntry && parser.getAttributeValue(null, "rel") == "next") {
                            hasNext = true
                        }
                    }
                    XmlPullParser.END_TAG -> if (parser.name == "entry") {
                        inEntry = false
                        // The numeric id comes from the entry's id URL, e.g.
                        // ".../ebooks/1342.opds" gives "1342"; entries whose id does not match, or
                        // that have no title, are dropped.
                        val id = idUrl?.let { EBOOK_ID_PATTERN.find(it)?.groupValues?.get(1) }
                        if (id != null && !title.isNullOrBlank()) {
                            hits += SearchHit.Public(
                                PublicBook(
                                    source = SearchSource.GUTENBERG,
                                    id = id,
                                    title = title,
                                    author = content.orEmpty(),
                                    coverUrl = "https://www.gutenberg.org/cache/epub/$id/pg$id.cover.medium.jpg",
                                    detailUrl = "https://www.gutenberg.org/ebooks/$id",
                                )
                            )
                        }
                    }
                }
                event = parser.next()
            }
            // The feed gives no result count, so total stays 0 and paging relies on hasMore.
            SourcePage(total = 0, hits = hits, hasMore = hasNext)
        }
    }

    // Only public-domain text entries that offer an EPUB download resolve to a file.
    suspend fun resolveFile(remoteId: String): RemoteFile? {
        val opds = PdHttp.fetchText(PdHttp.buildRequest("https://www.gutenberg.org/ebooks/$remoteId.opds"), 25)

        // With no <rights> element, this is empty and the check below returns null.
        val rights = Regex("<rights>([^<]*)</rights>").find(opds)?.groupValues?.get(1).orEmpty()
        // If no DCMIType term is found, this is null, equals("Text") is false, and the entry
        // resolves to nothing.
        val dcType = Regex("DCMIType\" term=\"([^\"]+)\"").find(opds)?.groupValues?.get(1)
        if (!rights.contains("public domain", ignoreCase = true) ||
            !dcType.equals("Text", ignoreCase = true) ||
            !opds.contains("type=\"application/epub+zip\"")
        ) return null

        val downloadUrl = "https://www.gutenberg.org/ebooks/$remoteId.epub3.images"

        // File size comes from a HEAD request; -1 when unknown or on I/O failure.
        val sizeBytes = try {
            val request = Request.Builder().url(downloadUrl).head()
                .header("User-Agent", "PageReader/1.0 (Android; +https://pagereader.example)")
                .build()
            PdHttp.execute(request, 15).use {
                // A non-success status or a missing or non-numeric Content-Length also yields -1.
                if (it.isSuccessful) it.header("Content-Length")?.toLongOrNull() ?: -1L else -1L
            }
        } catch (e: IOException) {
            -1L
        }

        return RemoteFile(downloadUrl, BookFormat.EPUB, sizeBytes, null)
    }

    private val EBOOK_ID_PATTERN = Regex("""/ebooks/(\d+)\.opds$""")
}
