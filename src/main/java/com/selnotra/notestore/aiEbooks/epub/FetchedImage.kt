/*
 * Describes an image ready to pack and the fetcher EpubBuilder's hooks call; the builder deletes
 * files marked temporary after reading them.
 */
package com.selnotra.notestore.aiEbooks.epub

import java.io.File

/** An image ready to pack: the local file, its MIME type, its file extension and whether the file is a temporary download to delete afterwards. */
data class FetchedImage(val file: File, val mimeType: String, val extension: String, val temporary: Boolean)

/** Loads the image a chapter names by URL; null when it cannot be had. */
fun interface ImageFetcher {
    fun fetch(url: String): FetchedImage?
}
