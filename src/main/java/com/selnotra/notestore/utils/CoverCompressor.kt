/*
 * Turns a file, a stream opener or a byte supplier into a JPEG cover no larger than MAX_BYTES and
 * 1200×1800 pixels. Every entry point ends in compressSource. It has decodeScaled produce a
 * downsampled bitmap, then hands it to fit, which tries falling JPEG qualities and shrinks the
 * picture by a quarter between rounds. The opener is called twice, once for the header and once
 * for the pixels, so it must return a fresh stream on each call. A null result means the image
 * could not be read or could not be made small enough.
 */
package com.selnotra.notestore.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

/**
 * Shrinks cover images to the JPEG the seller server takes: at most 1200×1800 pixels and
 * [MAX_BYTES] bytes, lowering the quality and then the size until it fits.
 */
object CoverCompressor {

    /**
     * 102,400 bytes; CoverFit checks against the same limit.
     */
    const val MAX_BYTES = 100 * 1024
    private const val MAX_W = 1200
    private const val MAX_H = 1800
    private const val TAG = "CoverCompressor"

    /** A compressed JPEG and its pixel size. */
    class Compressed(val bytes: ByteArray, val width: Int, val height: Int)

    fun loadCover(file: File): Compressed? =
        if (!file.isFile || file.length() <= 0L) null else compressSource { file.inputStream() }

    fun compress(open: () -> InputStream?): Compressed? = compressSource(open)

    /**
     * The supplier runs once; each decode pass then reads the same array through a new stream.
     */
    fun compressForStudio(bytes: () -> ByteArray?): Compressed? {
        val raw = bytes() ?: return null
        return compressSource { raw.inputStream() }
    }

    /** Decodes the image opened by [open] within [maxW]×[maxH] and compresses it to fit [MAX_BYTES]. */
    fun compressSource(open: () -> InputStream?): Compressed? {
        val bitmap = decodeScaled(open, MAX_W, MAX_H) ?: return null
        return try {
            fit(bitmap)
        } finally {
            // fit recycles only the copies it scales itself, so the decoded bitmap is freed here,
            // also when fit throws.
            bitmap.recycle()
        }
    }

    /** Decodes with a power-of-two sample size so the result is no larger than about [maxW]×[maxH]. */
    fun decodeScaled(open: () -> InputStream?, maxW: Int, maxH: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open()?.use { BitmapFactory.decodeStream(it, null, bounds); Unit } ?: return null
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        // Example: a 4000×3000 image gives sample 2, because 4000/4 is below 1200 and 3000/4 below
        // 1800, and decodes at 2000×1500; scale is then min(1, 0.6, 1.2) = 0.6, so the result is
        // 1200×900.
        while (bounds.outWidth / (sample * 2) >= maxW || bounds.outHeight / (sample * 2) >= maxH) sample *= 2
        val opts = BitmapFactory.Options().apply { inSampleSize = sample }
        val decoded = open()?.use { BitmapFactory.decodeStream(it, null, opts) } ?: return null
        val scale = minOf(1f, maxW.toFloat() / decoded.width, maxH.toFloat() / decoded.height)
        if (scale >= 1f) return decoded
        val scaled = Bitmap.createScaledBitmap(
            decoded, (decoded.width * scale).toInt().coerceAtLeast(1), (decoded.height * scale).toInt().coerceAtLeast(1), true
        )
        // createScaledBitmap can return its input unchanged, so the decoded bitmap is recycled
        // only when a new one was made.
        if (scaled !== decoded) decoded.recycle()
        return scaled
    }

    private fun fit(source: Bitmap): Compressed? {
        var bitmap = source
        repeat(4) { round ->
            for (quality in intArrayOf(88, 80, 70, 60, 50, 40)) {
                val out = ByteArrayOutputStream()
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) return null
                val bytes = out.toByteArray()
                if (bytes.size <= MAX_BYTES) {
                    return Compressed(bytes, bitmap.width, bitmap.height).also { if (bitmap !== source) bitmap.recycle() }
                }
            }
            if (round == 3) return null
            // Each round keeps three quarters of each side: 1200×900 becomes 900×675, then
            // 675×506, then 506×379, and when that fourth size still fails at quality 40 the
            // result is null.
            val smaller = Bitmap.createScaledBitmap(bitmap, (bitmap.width * 3 / 4).coerceAtLeast(1), (bitmap.height * 3 / 4).coerceAtLeast(1), true)
            if (bitmap !== source) bitmap.recycle()
            bitmap = smaller
        }
        return null
    }

    /** True when [bytes] is a non-empty image within [MAX_BYTES]; [tag] names it in the log otherwise. */
    fun isWithinSizeLimit(tag: String, bytes: ByteArray): Boolean {
        val ok = bytes.isNotEmpty() && bytes.size <= MAX_BYTES
        if (!ok) Log.w(TAG, "$tag: cover of ${bytes.size} bytes is over the ${MAX_BYTES}-byte limit")
        return ok
    }

    fun isAcceptable(tag: String, bytes: ByteArray): Boolean = isWithinSizeLimit(tag, bytes)

    fun withinBudget(tag: String, bytes: ByteArray): Boolean = isWithinSizeLimit(tag, bytes)
}
