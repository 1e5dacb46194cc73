/*
 * URL checks for the web downloader, each returning null or false for null or blank input.
 * detectFormat maps a path's extension to a WebFormat, toEditableUrl strips the https prefix for
 * editing, and isSupported accepts only http and https links that have a host.
 */
package com.selnotra.notestore.webdl

import android.net.Uri

/** Which links the in-app web downloader opens: web pages on http or https with a host. */
object WebLinks {
    /** A link to a book file: a path ending in a known extension, before any query or fragment. */
    @JvmField
    val linkRegex: Regex = Regex("\\.([A-Za-z0-9]+)(?:[?#].*)?$")

    /** The same pattern, under the name the download listener reads. */
    @JvmField
    val linkPattern: Regex = linkRegex

    /** The format of the book file a URL points at (by the extension of its path), or null. */
    @JvmStatic
    fun detectFormat(url: String?): WebFormat? {
        if (url.isNullOrBlank()) return null
        val path = Uri.parse(url.trim()).path ?: return null
        // Only the last extension counts, and case is ignored: a path ending "Notes.v2.PDF" gives
        // "PDF", lowercased to "pdf", so PDF. A path with no dot gives null.
        val ext = linkRegex.find(path)?.groupValues?.get(1)?.lowercase() ?: return null
        return WebFormat.all.firstOrNull { it.extension == ext }
    }

    /** The address as the user edits it: without the https:// prefix; null for no address. */
    @JvmStatic
    fun toEditableUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val trimmed = url.trim()
        // Only the https prefix is removed; an http address keeps its scheme.
        return if (trimmed.startsWith("https://")) trimmed.removePrefix("https://") else trimmed
    }

    @JvmStatic
    fun isSupported(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val uri = Uri.parse(url.trim())
        val scheme = uri.scheme?.lowercase() ?: return false
        // A mailto or file link fails on the scheme, and an https link with an empty host fails on
        // the host.
        return (scheme == "http" || scheme == "https") && !uri.host.isNullOrEmpty()
    }
}
