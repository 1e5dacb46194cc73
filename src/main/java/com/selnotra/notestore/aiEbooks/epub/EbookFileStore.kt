/*
 * Finds the folder for saved ebooks, turns a title into a file name, and copies a built file there
 * without replacing an existing one.
 */
package com.selnotra.notestore.aiEbooks.epub

import android.content.Context
import android.os.Environment
import java.io.File

/** Where finished EPUB files are kept: the app's Documents/Ebooks folder. */
object EbookFileStore {

    /** The folder of saved ebooks, created when missing. */
    fun directory(context: Context): File {
        // getExternalFilesDir returns null when shared storage is unavailable, and the app's
        // internal files folder is used then.
        val base = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: context.filesDir
        return File(base, "Ebooks").apply { mkdirs() }
    }

    /**
     * A file name for [title]: characters a file system refuses become "_", runs of spaces one
     * "_", at most 80 characters, ".epub" appended; a blank title gives "ebook.epub".
     */
    fun sanitize(title: String?): String {
        // Example: " My: Book " trims to "My: Book"; the ':' becomes "_" and the space another
        // "_", giving "My__Book.epub".
        val clean = (title ?: "").trim()
            .replace(Regex("[\\\\/:*?\"<>|\\p{Cntrl}]"), "_")
            .replace(Regex("\\s+"), "_")
            .take(80)
            .trim('_', '.')
        return (clean.ifEmpty { "ebook" }) + ".epub"
    }

    /** Copies [src] into the ebook folder as [name]; an existing name gets " (n)" added. */
    fun save(context: Context, src: File, name: String): File {
        val dir = directory(context)
        var out = File(dir, name)
        var n = 1
        val stem = name.removeSuffix(".epub")
        // Tries "Book (1).epub", then "Book (2).epub" and so on until a name is free, so copyTo
        // never meets an existing file.
        while (out.exists()) {
            out = File(dir, "$stem ($n).epub")
            n++
        }
        src.copyTo(out)
        return out
    }
}
