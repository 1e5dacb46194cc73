/*
 * Fetches a remote image through Glide, checks the file's first bytes for PNG or JPEG, and hands
 * EpubBuilder a temporary copy marked for deletion.
 */
package com.selnotra.notestore.aiEbooks.epub

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Downloads remote images through Glide's disk cache into a temporary file. Only PNG and JPEG
 * are accepted (told apart by their first bytes); anything else, or a failed download, gives null.
 */
class GlideImageFetcher(private val context: Context) : ImageFetcher {

    override fun fetch(url: String): FetchedImage? {
        // Local paths and other schemes are not fetched.
        if (!url.startsWith("http://") && !url.startsWith("https://")) return null
        return try {
            // Blocks the calling thread for up to 30 seconds; a timeout or a failed load is caught
            // below and gives null.
            val cached = Glide.with(context.applicationContext).asFile().load(url).submit().get(30, TimeUnit.SECONDS)
            val head = ByteArray(8)
            val n = cached.inputStream().use { it.read(head) }
            val isPng = n >= 4 && head[0] == 0x89.toByte() && head[1] == 'P'.code.toByte()
            val isJpeg = n >= 3 && head[0] == 0xFF.toByte() && head[1] == 0xD8.toByte()
            if (!isPng && !isJpeg) return null
            val ext = if (isPng) "png" else "jpg"
            // A copy in the cache folder is returned, so the builder's deletion of temporary files
            // removes the copy and not Glide's cached file.
            val tmp = File.createTempFile("epub_img_", ".$ext", context.cacheDir)
            cached.copyTo(tmp, overwrite = true)
            FetchedImage(tmp, if (isPng) "image/png" else "image/jpeg", ext, true)
        } catch (e: Exception) {
            null
        }
    }
}
