/*
 * Describes a font to pack and the source that opens its bytes; EpubBuilder drops any font whose
 * open call fails.
 */
package com.selnotra.notestore.aiEbooks.epub

import java.io.InputStream

/** A font file packed into the EPUB: CSS family name, asset path and file name inside the book. */
data class EmbeddedFont(val family: String, val assetPath: String, val fileName: String)

/** Opens an embedded font's asset bytes. */
fun interface FontSource {
    @Throws(java.io.IOException::class)
    fun open(path: String): InputStream
}
