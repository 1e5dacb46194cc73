/*
 * Produces a cover of exactly width×height pixels: the source is scaled to fill the frame, the
 * overflow is cut evenly from both edges, and the frame is compressed to JPEG within
 * CoverCompressor.MAX_BYTES. It never shrinks the frame, so if quality 40 is still too large the
 * result is null; source stays the caller's to recycle.
 */
package com.selnotra.notestore.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import java.io.ByteArrayOutputStream

/**
 * Fits an image to an exact frame (the studio's 16:9 sample cover): the picture is scaled to
 * cover [width]×[height], centre-cropped, and compressed to a JPEG within
 * [CoverCompressor.MAX_BYTES], lowering the quality step by step.
 */
object CoverFit {

    fun fit(source: Bitmap, width: Int, height: Int): CoverCompressor.Compressed? {
        if (source.width <= 0 || source.height <= 0 || width <= 0 || height <= 0) return null
        // The larger ratio makes the picture cover the whole frame. Example: a 1000×1000 source in
        // a 1600×900 frame gives scale 1.6, a crop of 1000×562 and top = (1000 − 562) / 2 = 219.
        val scale = maxOf(width.toFloat() / source.width, height.toFloat() / source.height)
        val cropW = (width / scale).toInt().coerceIn(1, source.width)
        val cropH = (height / scale).toInt().coerceIn(1, source.height)
        val left = (source.width - cropW) / 2
        val top = (source.height - cropH) / 2
        val framed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            Canvas(framed).drawBitmap(
                source, Rect(left, top, left + cropW, top + cropH), Rect(0, 0, width, height),
                Paint(Paint.FILTER_BITMAP_FLAG)
            )
            for (quality in intArrayOf(88, 80, 70, 60, 50, 40)) {
                val out = ByteArrayOutputStream()
                if (!framed.compress(Bitmap.CompressFormat.JPEG, quality, out)) return null
                val bytes = out.toByteArray()
                if (bytes.size <= CoverCompressor.MAX_BYTES) return CoverCompressor.Compressed(bytes, width, height)
            }
            return null
        } finally {
            framed.recycle()
        }
    }
}
