package com.selnotra.notestore.webdl

import android.net.Uri

/** Which links the in-app web downloader opens: web pages on http or https with a host. */
object WebLinks {
    @JvmStatic
    fun isSupported(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val uri = Uri.parse(url.trim())
        val scheme = uri.scheme?.lowercase() ?: return false
        return (scheme == "http" || scheme == "https") && !uri.host.isNullOrEmpty()
    }
}
