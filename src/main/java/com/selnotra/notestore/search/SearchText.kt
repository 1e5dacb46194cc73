/*
 * Stateless helpers for reading search and archive answers: they turn JSON values into trimmed
 * text, keep only web links, build percent-encoded archive download links, choose one downloadable
 * file from an item's file list and screen page titles. None of them holds state, so they can be
 * called in any order.
 */
package com.selnotra.notestore.search

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

/** Text helpers the catalogue and archive lookups share. */

/** The value under [key] as trimmed text; "" when it is missing or JSON null. */
fun JSONObject.jsonText(key: String): String =
    if (isNull(key)) "" else optString(key, "").trim()

/** At most [max] characters, trimmed. */
fun String.clip(max: Int): String = trim().take(max).trim()

/** The text as an http(s) link, or null when it is blank or not a web link. */
fun String.cleanUrl(): String? {
    val url = trim()
    if (url.isEmpty()) return null
    // Uri.parse reads the scheme before the first colon, so text with no scheme gives null here
    // and is refused. An ftp or mailto text is refused on the next line, and lowercasing lets
    // "HTTPS" pass too.
    val scheme = Uri.parse(url).scheme?.lowercase() ?: return null
    return if (scheme == "http" || scheme == "https") url else null
}

/** One path segment, percent-encoded (a "/" is encoded too). */
fun encodeSegment(segment: String): String = Uri.encode(segment)

/** The download link of file [name] of archive.org item [identifier]; folders in the name stay. */
fun buildFileUrl(identifier: String, name: String): String =
    "https://archive.org/download/${encodeSegment(identifier)}/${Uri.encode(name, "/")}"

/**
 * Picks the file of an archive.org item's file list that fits [format]: the one named
 * [explicitName] when it is listed, else the first of that format. Private, encrypted and LCP
 * files and files over 200 MiB are never chosen.
 */
fun pickFile(files: JSONArray, format: BookFormat, explicitName: String): ArchiveFileChoice? {
    var first: ArchiveFileChoice? = null
    for (i in 0 until files.length()) {
        val f = files.optJSONObject(i) ?: continue
        val name = f.optString("name")
        val kind = f.optString("format")
        // A missing or non-numeric size becomes -1, which passes the size limit on the next line,
        // so a file of unknown size can still be chosen.
        val size = f.optString("size").toLongOrNull() ?: -1L
        // 209 715 200 is 200 × 1024 × 1024. A file needs a name because the returned choice
        // carries it.
        if (name.isBlank() || f.optString("private") == "true" || size > 209_715_200L) continue
        if (kind.contains("encrypt", true) || kind.contains("LCP", true)) continue
        val matches = when (format) {
            BookFormat.EPUB -> kind.equals("EPUB", true) || name.endsWith(".epub", true)
            BookFormat.PDF -> kind.contains("PDF", true) || name.endsWith(".pdf", true)
        }
        if (!matches) continue
        val choice = ArchiveFileChoice(name, format, size)
        // An exact name match returns at once; otherwise the scan goes on and the first match is
        // kept. For example, with files a.epub and b.epub, explicitName b.epub gives b.epub, while
        // c.epub or an empty name gives a.epub.
        if (explicitName.isNotEmpty() && name == explicitName) return choice
        if (first == null) first = choice
    }
    return first
}

/**
 * The title names a main-namespace text page (no "Author:", "Index:" ... prefix, no characters a
 * page title cannot hold); only such pages are exported as public-domain books.
 */
fun isPublicDomain(title: String): Boolean {
    val t = title.trim()
    if (t.isEmpty() || t.any { it in "#<>[]|{}" }) return false
    // substringBefore with an empty default gives "" when there is no colon, so "Hamlet" passes.
    // "Author:Someone" gives "author" and is refused, while "Hamlet: Act 1" gives "hamlet" and
    // passes.
    val prefix = t.substringBefore(':', "").lowercase()
    return prefix !in setOf("author", "auteur", "index", "page", "portal", "category", "catégorie", "file", "template", "help", "wikisource")
}
