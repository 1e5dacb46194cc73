package com.selnotra.notestore.studio.gutenberg

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import java.io.ByteArrayOutputStream
import java.io.File

/** Draws a wordmark and a translucent bar onto downloaded Gutenberg cover images. */
object GutenbergCoverBrand {

    /**
     * Rewrites the image in place as JPEG; on any decode, encode or memory failure the original
     * file is left untouched.
     */
    fun brandFile(file: File) {
        if (!file.isFile || file.length() == 0L) return
        try {
            val src = BitmapFactory.decodeFile(file.absolutePath) ?: return
            val bmp = applyBrand(src) ?: return
            // Encodes to a sibling temp file first so a failed or partial write never truncates
            // the original.
            val tmp = File(file.parentFile, "${file.name}.brand.tmp")
            tmp.outputStream().use { out ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            bmp.recycle()
            if (tmp.length() > 0L) {
                // Rename can fail across filesystems or when the target exists, so fall back to
                // copy then delete.
                if (!tmp.renameTo(file)) {
                    tmp.copyTo(file, overwrite = true)
                    tmp.delete()
                }
            } else tmp.delete()
        } catch (_: OutOfMemoryError) {
            // leave original file on disk
        } catch (_: Exception) {
            // leave original file on disk
        }
    }

    /** Brands raw downloaded bytes and returns JPEG bytes; returns null on decode or encode failure. */
    fun brandJpegBytes(bytes: ByteArray): ByteArray? {
        if (bytes.isEmpty()) return null
        try {
            val src = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
            val bmp = applyBrand(src) ?: return null
            // Sized near the input so most encodes avoid growing the buffer.
            val out = ByteArrayOutputStream(bytes.size + 4096)
            val ok = bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)
            bmp.recycle()
            if (!ok || out.size() == 0) return null
            return out.toByteArray()
        } catch (_: OutOfMemoryError) {
            return null
        } catch (_: Exception) {
            return null
        }
    }

    private fun applyBrand(src: Bitmap): Bitmap? {
        val bmp = if (src.isMutable) src else src.copy(Bitmap.Config.ARGB_8888, true)
        // A copy was made, so the immutable source is no longer needed and is freed early.
        if (bmp != src) src.recycle()
        if (bmp == null) return null
        val canvas = Canvas(bmp)
        val w = bmp.width.toFloat()
        val h = bmp.height.toFloat()
        // Bar height is 4.2% of image height, clamped; a 1000 px cover gives 42 px, a 400 px one
        // 28 px.
        val barH = (h * 0.042f).coerceIn(28f, 72f)
        val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Alpha 0x96 is about 59% opacity over a near-black fill.
            color = 0x960C0C0C.toInt()
        }
        canvas.drawRect(0f, h - barH, w, h, barPaint)

        val brandPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFFFFF.toInt()
            textSize = barH * 0.38f
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            letterSpacing = 0.08f
        }
        val wordmark = "COVERMARK.EXAMPLE"
        val textW = brandPaint.measureText(wordmark)
        val tx = (w - textW) * 0.5f
        // Baseline sits 30% of the bar height above the bottom edge.
        val ty = h - barH * 0.30f
        canvas.drawText(wordmark, tx, ty, brandPaint)
        return bmp
    }
}
