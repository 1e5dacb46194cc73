/*
 * Lists the EPUB files in the ebook store's folder and turns a chosen one into a new publish
 * draft. scanEpubs builds Found entries from the folder listing. toDraft reopens the entry's uri,
 * reads it with epublib and fills the draft from its metadata, falling back to the file name and
 * the given author. It also copies the embedded cover image into the draft store's cover file,
 * named after the new draft's id.
 */
package com.selnotra.notestore.studio.publish

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.selnotra.notestore.aiEbooks.epub.EbookFileStore
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.data.PublishDraft
import java.io.File
import java.util.UUID
import nl.siegmann.epublib.epub.EpubReader

/**
 * Finds the EPUB files the AI ebook builder saved on the device (its Ebooks folder), so the
 * writer and the publish wizard can import one.
 */
object AiEpubScanner {

    /** One EPUB file found: where it is, its file name and size in bytes. */
    data class Found(val uri: Uri, val fileName: String, val size: Long) {
        /**
         * Same value as fileName, kept under a second name.
         */
        val name: String get() = fileName
        /** The title read off the file name. */
        val label: String get() = fileTitle(fileName)
    }

    /** The EPUB files in the ebook folder, the newest first. */
    fun scanEpubs(context: Context): List<Found> =
        EbookFileStore.directory(context).listFiles().orEmpty()
            .filter { it.isFile && it.name.endsWith(".epub", ignoreCase = true) && it.length() > 0 }
            .sortedByDescending { it.lastModified() }
            .map { Found(Uri.fromFile(it), it.name, it.length()) }

    /**
     * Same result as scanEpubs.
     */
    fun scan(context: Context): List<Found> = scanEpubs(context)

    /** "My_first_book (2).epub" gives "My first book (2)". */
    fun fileTitle(fileName: String): String =
        fileName.substringBeforeLast('.').replace('_', ' ').replace(Regex("\\s+"), " ").trim()

    /** A title placeholder made of any picked file's name. */
    fun suggestTitle(fileName: String): String = fileTitle(fileName)

    /**
     * A new publish draft for the EPUB: title from the book's metadata (else the file name),
     * [author] unless the book names one, and the file itself as the book file.
     */
    fun toDraft(found: Found, author: String, context: Context, store: DraftStore): PublishDraft {
        // A missing file gives no stream, and an unreadable EPUB is caught by runCatching; either
        // way book is null and every field below falls back.
        val book = openStream(found, context)?.use { runCatching { EpubReader().readEpub(it) }.getOrNull() }
        // A blank metadata title counts as absent, so My_book.epub gives My book.
        val title = book?.title?.trim()?.ifEmpty { null } ?: fileTitle(found.fileName)
        // Only the first listed author is used, as first and last name joined by a space; a blank
        // result falls through to the author passed in.
        val bookAuthor = book?.metadata?.authors?.firstOrNull()
            ?.let { listOfNotNull(it.firstname, it.lastname).joinToString(" ").trim() }
            ?.ifEmpty { null }
        // Tags are turned into spaces and runs of whitespace are collapsed: <p>Hi</p><p>there</p>
        // becomes Hi there.
        val description = (book?.metadata?.descriptions?.firstOrNull() ?: "")
            .replace(Regex("<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim()
        // The id is made before the cover so the cover file can be named for this draft.
        val id = UUID.randomUUID().toString()
        // The book's own cover image becomes the draft's cover.
        val cover = book?.coverImage?.data?.let { data ->
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // With inJustDecodeBounds only the image size is read into bounds; no bitmap is built.
            BitmapFactory.decodeByteArray(data, 0, data.size, bounds)
            // Bytes that are not a decodable image leave outWidth non-positive, so no cover file
            // is written and the draft keeps an empty path and a 0 by 0 size.
            if (bounds.outWidth <= 0) null
            else Triple(store.coverFile(id).apply { writeBytes(data) }, bounds.outWidth, bounds.outHeight)
        }
        // Title and author are capped at 100 characters and the description at 4000; source ai
        // marks the draft as imported.
        return PublishDraft(
            id = id,
            title = title.take(100),
            author = (bookAuthor ?: author).take(100),
            description = description.take(4_000),
            fileUri = found.uri.toString(),
            fileName = found.fileName,
            fileSize = found.size,
            fileType = "epub",
            coverPath = cover?.first?.absolutePath.orEmpty(),
            coverWidth = cover?.second ?: 0,
            coverHeight = cover?.third ?: 0,
            source = "ai",
        )
    }

    /**
     * A file uri is opened only when it names an existing file, else the result is null; other
     * schemes go through the content resolver.
     */
    private fun openStream(found: Found, context: Context) =
        if (found.uri.scheme == "file") File(found.uri.path ?: "").takeIf { it.isFile }?.inputStream()
        else context.contentResolver.openInputStream(found.uri)
}
