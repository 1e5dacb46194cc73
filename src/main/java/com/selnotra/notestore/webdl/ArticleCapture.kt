package com.selnotra.notestore.webdl

/** One captured web page:
 *  1. `pageUrl` is the page URL.
 *  2. `html` is the page's HTML.
 *  3. `titleHint` is the page title.
 *  4. `authorHint` is an author name found on the page.
 *  5. `langHint` is the language that the page declared.
 *  6. `nextHint` is a candidate Next link found on the page. */
data class ArticleCapture(
    val pageUrl: String,
    val html: String,
    val titleHint: String,
    val authorHint: String,
    val langHint: String,
    val nextHint: String
)
