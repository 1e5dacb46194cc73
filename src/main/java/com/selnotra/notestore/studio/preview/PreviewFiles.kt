/*
 * Names the cache files the book preview downloads into and shares one lazily built HTTP client
 * for those downloads; fileFor builds each path under getPreviewDir, and the view model's download
 * writes there.
 */
package com.selnotra.notestore.studio.preview

import android.content.Context
import java.io.File
import okhttp3.OkHttpClient
import unnamed.DefaultValueFactory

/** Where the preview screen keeps the book and sample files it downloads, and the client it uses. */
object PreviewFiles {

    /**
     * The client is built on first use, and that same client then serves every preview download.
     */
    @JvmField
    val httpClientLazy: Lazy<OkHttpClient> = lazy(DefaultValueFactory(11.toByte()) as () -> OkHttpClient)

    /**
     * mkdirs runs on every call, so the folder exists even after the cache has been cleared; its
     * result is not checked.
     */
    @JvmStatic
    fun getPreviewDir(context: Context): File = File(context.cacheDir, "book_preview").apply { mkdirs() }

    /** The cached file of one kind ("book" or "sample") of a book; [url]'s extension is kept. */
    @JvmStatic
    fun fileFor(context: Context, bookId: Int, kind: String, url: String): File {
        // For .../files/Draft.PDF?sig=1, the last segment is Draft.PDF?sig=1. The part after its
        // last dot is PDF?sig=1, the query is cut off, and it lowers to pdf; with no dot the
        // extension is empty.
        val ext = url.substringAfterLast('/').substringAfterLast('.', "").substringBefore('?').lowercase()
        // Book 12 of kind sample gives 12_sample.pdf, or 12_sample with no extension, so each book
        // and kind has exactly one cache name.
        return File(getPreviewDir(context), if (ext.isEmpty()) "${bookId}_$kind" else "${bookId}_$kind.$ext")
    }
}
