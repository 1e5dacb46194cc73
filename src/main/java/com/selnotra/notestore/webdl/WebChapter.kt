package com.selnotra.notestore.webdl

/** One chapter as XHTML. */
data class WebChapter(val title: String, val xhtml: String)
