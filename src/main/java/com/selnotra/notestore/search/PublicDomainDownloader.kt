package com.selnotra.notestore.search

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import unnamed.TextUtils2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Upper bound of 200 MiB (209,715,200 bytes), checked against both the expected size and the bytes
 * actually received.
 */
private val DL_MAX_BYTES = 200L * 1024 * 1024

object PublicDomainDownloader {

    /** Downloads [remote] into the cache's pd_downloads folder, reusing a valid copy already there. [onProgress] reports bytes downloaded and the expected total, called on the IO dispatcher. Throws [TooLargeException] past the 200MB cap, or [InvalidFileException] if the bytes aren't the expected format. */
    suspend fun download(
        application: Application,
        book: PublicBook,
        remote: RemoteFile,
        onProgress: (downloaded: Long, total: Long) -> Unit,
    ): File {
        val dir = File(application.cacheDir, "pd_downloads").apply { mkdirs() }
        // Punctuation becomes spaces and whitespace runs become one underscore, then the result is
        // cut to 60 characters; "A Tale, of Two" gives "A_Tale_of_Two".
        val slug = TextUtils2.regexReplace("[^\\p{L}\\p{N} ]+", book.title, " ").replace(Regex("\\s+"), "_").take(60)
        val id = Regex("[^A-Za-z0-9_-]").replace(book.id, "_").take(40)
        // With an empty slug the name is just id plus extension, so no leading underscore appears.
        val base = TextUtils2.concatThreeStrings(if (slug.isNotEmpty()) TextUtils2.concatThreeStrings(slug, "_", id) else id, ".", remote.format.extension)
        val target = File(dir, base)
        // A non-empty file with the right magic bytes is reused, so a finished download is never
        // fetched again.
        if (target.length() > 0 && isValidBookFile(target, remote.format)) return target
        // Bytes go to a sibling ".part" file so that the target only ever holds a fully written,
        // validated file.
        val temp = File(target.path + ".part")

        // Bytes drain straight to a temp file on disk.
        val request = PdHttp.buildRequest(remote)
        val response = PdHttp.execute(request, 0L)
        return withContext(Dispatchers.IO) {
            try {
                response.use {
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    // Fall back to the size the source reported when the server sends no Content-Length.
                    val reported = response.body!!.contentLength()
                    // Either value may be zero or unknown, so total can be 0 or less; progress
                    // callers must allow for that.
                    var total = if (reported > 0) reported else remote.sizeBytes
                    if (total > DL_MAX_BYTES) throw TooLargeException()

                    var downloaded = 0L
                    var lastNotifiedAt = 0L
                    response.body!!.byteStream().use { input ->
                        val out = FileOutputStream(temp) // truncates any leftover partial
                        out.use { output ->
                            val buffer = ByteArray(65536)
                            while (true) {
                                // Checks for cancellation before each read, so a cancelled
                                // download stops within one 64 KiB buffer.
                                ensureActive()
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                downloaded += read
                                // The cap also holds for the bytes actually received.
                                if (downloaded > DL_MAX_BYTES) throw TooLargeException()
                                // Progress fires at most once per 128 KiB, plus one final call
                                // after the last read.
                                if (downloaded - lastNotifiedAt >= 128L * 1024) {
                                    onProgress(downloaded, total)
                                    lastNotifiedAt = downloaded
                                }
                            }
                            onProgress(downloaded, total)
                        }
                    }
                }
                if (!isValidBookFile(temp, remote.format)) throw InvalidFileException()
                // The old target is removed first, because renameTo may fail when the destination
                // exists on some filesystems.
                if (target.exists()) target.delete()
                if (!temp.renameTo(target)) throw IOException("rename failed")
                target
            } catch (e: Throwable) {
                // Discard the partial file on any failure.
                temp.delete()
                throw e
            }
        }
    }

    class TooLargeException : IOException()
    class InvalidFileException : IOException()

    /** Cheap structural check (magic bytes) that a downloaded file really is the format we think. */
    private fun isValidBookFile(file: File, format: BookFormat): Boolean {
        /**
         * Files under 4 bytes cannot hold the magic number and count as invalid.
         */
        if (file.length() < 4) return false
        val magic = ByteArray(4)
        val read = file.inputStream().use { it.read(magic) }
        if (read < 4) return false
        return when (format) {
            BookFormat.EPUB -> magic[0] == 0x50.toByte() && magic[1] == 0x4B.toByte() // "PK" (EPUBs are zips)
            BookFormat.PDF -> String(magic, Charsets.US_ASCII) == "%PDF"
        }
    }
}
