// Stands in for Readium kotlin-toolkit (readium-shared): one resource of a publication, read from
// its EPUB archive with java.util.zip.
package org.readium.r2.shared.util.resource

import java.io.File
import java.util.zip.ZipFile
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.data.ReadError

interface Resource : AutoCloseable {
    suspend fun read(range: LongRange? = null): Try<ByteArray, ReadError>
    override fun close() {}
}

/** The entry [path] of the zip archive [file]. */
class ZipEntryResource(private val file: File, private val path: String) : Resource {
    override suspend fun read(range: LongRange?): Try<ByteArray, ReadError> =
        try {
            // In this stub the archive is reopened and the whole entry is read on each call, then
            // sliced. Readium's zip resource keeps the archive open and reads only the range.
            ZipFile(file).use { zip ->
                val entry = zip.getEntry(path)
                    ?: return Try.failure(ReadError("No entry $path in ${file.name}"))
                val bytes = zip.getInputStream(entry).use { it.readBytes() }
                if (range == null) Try.success(bytes)
                else Try.success(bytes.copyOfRange(
                    range.first.coerceIn(0L, bytes.size.toLong()).toInt(),
                    (range.last + 1).coerceIn(0L, bytes.size.toLong()).toInt()))
            }
        } catch (e: Exception) {
            Try.failure(ReadError(e.message ?: "Cannot read $path", e))
        }
}
