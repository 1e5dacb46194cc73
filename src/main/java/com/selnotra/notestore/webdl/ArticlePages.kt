package com.selnotra.notestore.webdl

/**
 * It has no members or state.
 */
class ArticlePages {
}
