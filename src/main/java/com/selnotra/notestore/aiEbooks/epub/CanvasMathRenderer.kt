package com.selnotra.notestore.aiEbooks.epub

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import java.io.ByteArrayOutputStream
import kotlin.math.ceil
import kotlin.math.min

/**
 * Renders LaTeX as MathML when that mode is chosen and conversion succeeds;
 * otherwise flattens it to plain text via [LatexToMathML] and draws it onto a
 * [Canvas] with a [StaticLayout], returning the result as a PNG image.
 */
internal class CanvasMathRenderer : MathRenderer {

    /**
     * Returns null when there is nothing to draw or the image would be too large; any drawing
     * failure also gives null.
     */
    override fun render(latex: String, displayMode: Boolean, mathMode: MathMode): RenderedMath? {
        if (mathMode == MathMode.MATHML) {
            // A failed MathML conversion falls through to the image path instead of returning
            // null.
            LatexToMathML.toMathML(latex, displayMode)?.let { RenderedMath.MathML(it) }?.let { return it }
        }
        val plain = try {
            // Input is capped at 3000 characters before conversion to bound the work and the
            // layout size.
            LatexToMathML.PlainText(LatexToMathML.preprocess(latex.trim().take(3000))).toPlainText()
                .replace("\\s+".toRegex(), " ").trim()
        } catch (e: RuntimeException) {
            // Falls back to the raw trimmed LaTeX if flattening throws.
            latex.trim()
        }
        if (plain.isBlank()) return null
        val emPx = 40f
        var bitmap: Bitmap? = null
        return try {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = emPx
                color = 0xFF1C1712.toInt()
                typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL)
            }
            val desired = ceil(Layout.getDesiredWidth(plain, paint)).toInt().coerceAtLeast(1)
            // Width is capped at 1400 px; longer text wraps, up to 6 lines.
            val textWidth = min(desired, 1400)
            val layout = StaticLayout.Builder.obtain(plain, 0, plain.length, paint, textWidth)
                .setAlignment(if (displayMode) Layout.Alignment.ALIGN_CENTER else Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(false)
                .setMaxLines(6)
                .build()
            val pad = 4
            val widthPx = textWidth + pad * 2
            val heightPx = layout.height + pad * 2
            // 960000 pixels at ARGB_8888 is about 3.8 MB per bitmap.
            if (widthPx * heightPx > 960000) return null  // size guard
            bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.translate(pad.toFloat(), pad.toFloat())
            layout.draw(canvas)
            val png = ByteArrayOutputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.toByteArray()
            }
            // Distance from the last baseline to the image bottom; a negative depth shifts a
            // single-line image down so its baseline aligns with the text. Multi-line images sit
            // on the baseline.
            val descent = layout.height - layout.getLineBaseline(layout.lineCount - 1) + pad
            RenderedMath.Image(
                png = png,
                heightEm = heightPx / emPx,
                depthEm = if (layout.lineCount == 1) -descent / emPx else 0f
            )
        } catch (_: Throwable) {
            null
        } finally {
            // Recycled even on success; the PNG bytes are already copied out.
            bitmap?.recycle()
        }
    }
}
