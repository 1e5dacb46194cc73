/*
 * Checks that the path names a regular file, parses it with Readium's EpubParser, and wraps the
 * publication with the file's absolute path in an OpenedBook; every failure comes out as an
 * IOException.
 */
package com.selnotra.notestore.reader

import android.content.Context
import java.io.File
import java.io.IOException
import org.readium.r2.streamer.parser.epub.EpubParser

/**
 * Opens EPUB files for the reader and the listen service through the Readium parser.
 */
class ReaderEngine(private val context: Context) {

    /** Parses the EPUB at [path]; a missing or unreadable file throws with the parser's reason. */
    @Throws(IOException::class)
    fun open(path: String): OpenedBook {
        val file = File(path)
        if (!file.isFile) throw IOException("File not found: ${file.name}")
        val result = EpubParser().parse(file)
        // When the parser reports a failure, its message and the failure itself are passed on as
        // the exception's message and cause.
        val publication = result.getOrNull()
            ?: throw IOException(result.failureOrNull()?.message ?: "Could not open ${file.name}", result.failureOrNull())
        return OpenedBook(publication, file.absolutePath)
    }
}
