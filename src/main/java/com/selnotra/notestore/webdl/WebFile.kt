package com.selnotra.notestore.webdl

/** A file the web downloader is about to save: where it comes from, its file name and format. */
data class WebFile(val url: String, val fileName: String, val format: WebFormat)
