package com.selnotra.notestore.studio.write

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.util.LruCache
import android.widget.EditText
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Renders images referenced by markdown image syntax in the editor as replacement spans.
 * The markdown source stays in the text; each span covers exactly its own `![alt](url)` source.
 */
class EditorImages(
    private val editor: EditText,
    private val scope: LifecycleCoroutineScope,
    private val cacheDir: File,
) {
    /** A drawn local/remote image; carries its markdown source so stale spans can be detected. */
    private class Picture(
        val drawable: BitmapDrawable,
        val source: String,
        private val lineSpacingMultiplier: Float,
        private val lineSpacingExtra: Float,
    ) : ReplacementSpan() {
        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint,
        ) {
            // The image is drawn from the line top, since getSize gives the line no descent.
            canvas.save()
            canvas.translate(x, top.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?,
        ): Int {
            // The ascent is chosen so that, once the editor's line spacing is applied, the line is as tall as the image.
            fm?.let {
                // Unary minus applies after coerceAtLeast, so the ascent is always at most -1.
                // Example: height 300, extra 0, multiplier 1.5 gives -200. A multiplier below 0.5
                // counts as 0.5.
                val totalLineHeight =
                    -(drawable.bounds.height() - lineSpacingExtra).div(
                        if (lineSpacingMultiplier < 0.5f) 0.5f else lineSpacingMultiplier,
                    ).toInt().coerceAtLeast(1)
                it.ascent = totalLineHeight
                it.top = totalLineHeight
                it.descent = 0
                it.bottom = 0
            }
            return drawable.bounds.width()
        }
    }

    private var loadJob: Job? = null

    /**
     * Needs a laid-out editor; before layout the width is zero and it returns without spans, so a
     * later refresh must run it again.
     */
    suspend fun apply() {
        val text = editor.text ?: return
        val maxWidth = (editor.width - editor.paddingLeft - editor.paddingRight).takeIf { it > 0 } ?: return
        val maxHeight = (editor.resources.displayMetrics.heightPixels * 0.55f).toInt()
        // Group 1 is the alt text and group 2 the URL, which cannot contain whitespace or ')'.
        val matches = markdownImageRegex.findAll(text).toList()

        // Drop picture spans whose markdown was edited or removed.
        for (span in text.getSpans(0, text.length, Picture::class.java)) {
            // Remove any span whose covered text no longer equals its stored source, or whose
            // range falls outside the current text.
            val s = text.getSpanStart(span)
            val e = text.getSpanEnd(span)
            if (s < 0 || e > text.length || text.subSequence(s, e).toString() != span.source) {
                text.removeSpan(span)
            }
        }

        for (match in matches) {
            val range = match.range
            val source = match.value
            val existing = text.getSpans(range.first, range.last + 1, Picture::class.java)
            // Skip a match already drawn at this start with the same source, so unchanged images
            // are not reloaded on every pass.
            if (existing.any { text.getSpanStart(it) == range.first && it.source == source }) continue
            val bitmap = load(match.groupValues[2], maxWidth, maxHeight) ?: continue
            // Loading suspends, so the text may have changed meanwhile; check again that the match
            // still sits at this range and is not already covered before attaching.
            val current = editor.text ?: return
            if (range.last + 1 > current.length ||
                current.subSequence(range.first, range.last + 1).toString() != source ||
                current.getSpans(range.first, range.last + 1, Picture::class.java).isNotEmpty()
            ) {
                continue
            }
            val drawable = BitmapDrawable(editor.resources, bitmap)
            // Shrink large images to fit the width but never blow up small ones. For very narrow
            // images (less than 1/2 of the width), leave them at natural size.
            val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height, 1f)
            // A bitmap narrower than half the width stays at scale 1 even when taller than
            // maxHeight. With maxWidth 1000, a 2000x1000 bitmap and maxHeight 1100, the scale is
            // min(0.5, 1.1, 1) = 0.5, giving 1000x500.
            val finalScale = if (bitmap.width < maxWidth / 2) 1.0f else scale
            // Rounding down could give zero for tiny scales, so each side is kept at least 1
            // pixel.
            val width = (bitmap.width * finalScale).toInt().coerceAtLeast(1)
            val height = (bitmap.height * finalScale).toInt().coerceAtLeast(1)
            drawable.setBounds(0, 0, width, height)
            // EXCLUSIVE_EXCLUSIVE spans don't expand when text is typed at the span boundary.
            current.setSpan(
                Picture(drawable, source, editor.lineSpacingMultiplier, editor.lineSpacingExtra),
                range.first,
                range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    suspend fun load(source: String, maxWidth: Int, maxHeight: Int): Bitmap? {
        // The key holds the width but not the height, so a height change alone reuses the cached
        // bitmap.
        val key = "$source@$maxWidth"
        bitmapCache.get(key)?.let { return it }
        // Decoding reads files or blocks on network, so it runs off the main thread.
        val bmp = withContext(Dispatchers.IO) { decode(source, maxWidth, maxHeight) } ?: return null
        bitmapCache.put(key, bmp)
        return bmp
    }

    private fun decode(source: String, maxWidth: Int, maxHeight: Int): Bitmap? {
        // Any exception while decoding yields null, and that image is skipped.
        return runCatching {
            when {
                source.startsWith("file://") -> {
                    val file = File(Uri.parse(source).path ?: "")
                    if (!file.isFile || !file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) return null
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(file.path, bounds)
                    if (bounds.outWidth <= 0) return null
                    var sample = 1
                    // The sample size doubles while the result would stay at least maxWidth wide.
                    // Example: width 4000 and maxWidth 1000 give sample 4, decoding 1000 pixels
                    // wide.
                    while (bounds.outWidth / (sample * 2) >= maxWidth) sample *= 2
                    BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
                }
                // The Glide get() call blocks until the load finishes, so this must not run on the
                // main thread.
                source.startsWith("https://") || source.startsWith("http://") ->
                    Glide.with(editor.context.applicationContext)
                        .asBitmap()
                        .load(source)
                        .submit(maxWidth, maxHeight)
                        .get()
                else -> null
            }
        }.getOrNull()
    }

    /** Re-applies the image spans after an optional delay, cancelling any refresh still pending. */
    fun refresh(delayMs: Long) {
        // Only the newest request runs; a quick series of edits leads to a single apply.
        loadJob?.cancel()
        loadJob = scope.launch {
            if (delayMs > 0L) delay(delayMs)
            this@EditorImages.apply()
        }
    }

    companion object {
        val markdownImageRegex = Regex("""!\[([^\]\n]*)]\(([^)\s]+)\)""")
        /**
         * Shared by all instances and capped at 1/16 of the maximum heap, measured in bitmap
         * bytes.
         */
        private val bitmapCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 16L).toInt()) {
            override fun sizeOf(key: String, value: Bitmap) = value.byteCount
        }
    }
}
