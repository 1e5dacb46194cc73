package com.selnotra.notestore.search

/**
 * A downloadable file. [referer] is the page that links the file, if known.
 */
data class RemoteFile(val url: String, val format: BookFormat, val sizeBytes: Long, val referer: String? = null)
