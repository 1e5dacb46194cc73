package com.selnotra.notestore.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.graphics.ColorUtils
import com.selnotra.notestore.R
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

object ReaderQuoteImage {
    data class Input(
        val quote: String,
        val bookTitle: String,
        val author: String,
        val userName: String,
        val brand: String,
        val style: QuoteStyle
    )

    /**
     * Draws a 1080px-wide quote card; returns null when the quote is blank after trimming.
     */
    @JvmStatic
    fun renderQuoteImage(context: Context, input: Input): Bitmap? {
        /**
         * Runs of whitespace, including newlines, collapse to single spaces so the layout wraps
         * only by width.
         */
        val quote =
            input.quote
                .trim()
                .replace(Regex("\\s+"), " ")
        if (quote.isEmpty()) return null

        val style: QuoteStyle = input.style
        val theme = style.theme
        val showBrand = style.showBrand
        /**
         * These locals do not match their names: align holds the size preset, layout the centering
         * flag, size the base typeface, and align2 the text alignment.
         */
        val align = style.size
        val layout = style.alignCenter
        val size = if (style.serif) Typeface.create(Typeface.SERIF, Typeface.NORMAL) else Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        val bold = Typeface.create(size, Typeface.BOLD)
        val italic = Typeface.create(size, Typeface.ITALIC)
        val align2 = if (layout) Layout.Alignment.ALIGN_CENTER else Layout.Alignment.ALIGN_NORMAL

        val textColor = theme.textColor
        val accent = theme.accentColor

        val padding = 80f
        val topPadding = 84f
        val bottomPadding = 80f

        val quoteTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            typeface = italic
            letterSpacing = 0.01f
        }
        val bookTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = accent
            textSize = align.bookSize
            typeface = bold
            letterSpacing = 0.04f
        }
        val metaTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorUtils.setAlphaComponent(textColor, 150)
            textSize = (align.bookSize - 1.5f).let { max(it, 15f) }
            typeface = size
        }
        val brandPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorUtils.setAlphaComponent(textColor, 170)
            textSize = 22f
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            letterSpacing = 0.06f
        }
        val bigQuote = "\u201C"
        val bigQuotePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorUtils.setAlphaComponent(textColor, 55)
            textSize = align.markSize
            typeface = bold
        }

        /**
         * Text width is the card width minus 80px padding on each side, 920px.
         */
        val maxWidth = (1080 - (padding * 2).toInt())
        var quoteFontSize = align.quoteSize
        quoteTextPaint.textSize = quoteFontSize

        /**
         * Layouts cut off at maxLines with an ellipsis, so no text block grows past its line
         * budget.
         */
        fun buildQuoteLayout(text: String, paint: TextPaint, alignment: Layout.Alignment, maxLines: Int, lineSpacingExtra: Float, lineSpacingMultiplier: Float): StaticLayout {
            val builder =
                StaticLayout.Builder
                    .obtain(text, 0, text.length, paint, maxWidth)
                    .setAlignment(alignment)
                    .setIncludePad(false)
                    .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                    .setMaxLines(maxLines)
                    .setEllipsize(TextUtils.TruncateAt.END)
            return builder.build()
        }

        var quoteLayout = buildQuoteLayout(quote, quoteTextPaint, align2, maxLines = 14, lineSpacingExtra = 8f, lineSpacingMultiplier = 1.22f)

        // Shrink the quote text until it fits, but never below 26px.
        while (quoteLayout.height > 1240 && quoteFontSize > 26f) {
            quoteFontSize -= 2f
            quoteFontSize = max(quoteFontSize, 26f)
            quoteTextPaint.textSize = quoteFontSize
            quoteLayout = buildQuoteLayout(quote, quoteTextPaint, align2, maxLines = 14, lineSpacingExtra = 8f, lineSpacingMultiplier = 1.22f)
            if (quoteFontSize <= 26f) break
        }

        /**
         * A field is dropped when empty or turned off in the style, so it gets no layout and takes
         * no height.
         */
        val book = input.bookTitle.trim().ifEmpty { null }.takeIf { style.showBook }
        val author = input.author.trim().ifEmpty { null }.takeIf { style.showAuthor }
        val user = input.userName.trim().ifEmpty { null }.takeIf { style.showUser }
        val brand = input.brand.trim().ifEmpty { null }.takeIf { style.showBrand }

        /**
         * With branding on but no brand name given, a default label is used.
         */
        val brandText = when {
            showBrand && !brand.isNullOrEmpty() -> brand
            showBrand -> "Pagemark by Quillhaven"
            else -> null
        }

        val bookLayout = book?.let {
            buildQuoteLayout(it.uppercase(Locale.ROOT), bookTextPaint, align2, maxLines = 2, lineSpacingExtra = 4f, lineSpacingMultiplier = 1.12f)
        }
        val authorLayout = author?.let {
            buildQuoteLayout("\u2014 $it", metaTextPaint, align2, maxLines = 1, lineSpacingExtra = 4f, lineSpacingMultiplier = 1.12f)
        }
        val userLayout = user?.let {
            buildQuoteLayout(context.getString(R.string.reader_quote_by_user, it), metaTextPaint, align2, maxLines = 1, lineSpacingExtra = 4f, lineSpacingMultiplier = 1.12f)
        }

        val gapAfterQuote = 32f
        val gapAfterBook = 10f
        val gapAfterAuthor = 8f
        /**
         * Bottom space is reserved for the brand row only when branding is shown.
         */
        val brandHeight = if (showBrand) 56 else 0

        // Quote height plus the fixed space above and below the content.
        var contentHeight = quoteLayout.height + 260 + brandHeight
        /**
         * The 22 matches the space added below the divider before the book title is drawn.
         */
        if (bookLayout != null) contentHeight += bookLayout.height + 22
        if (authorLayout != null) contentHeight += authorLayout.height + gapAfterBook.toInt()
        if (userLayout != null) contentHeight += userLayout.height + gapAfterAuthor.toInt()

        val minHeight = 680
        val maxHeight = 1600
        /**
         * Height is clamped to 680..1600px; a clamped height can crop content or leave empty space
         * at the bottom.
         */
        val finalHeight = max(minHeight, min(maxHeight, contentHeight))

        val bitmap = Bitmap.createBitmap(1080, finalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(0f, 0f, 1080f, finalHeight.toFloat(), theme.gradientStart, theme.gradientEnd, Shader.TileMode.CLAMP)
        }
        val bgRadius = 40f
        /**
         * Both background layers use the same rounded rect, so the vignette never covers the
         * corners.
         */
        canvas.drawRoundRect(RectF(0f, 0f, 1080f, finalHeight.toFloat()), bgRadius, bgRadius, bgPaint)

        val vignettePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = RadialGradient(
                540f,
                finalHeight * 0.28f,
                1080f * 0.72f,
                ColorUtils.setAlphaComponent(textColor, 18),
                ColorUtils.setAlphaComponent(textColor, 0),
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawRoundRect(RectF(0f, 0f, 1080f, finalHeight.toFloat()), bgRadius, bgRadius, vignettePaint)

        val accentLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorUtils.setAlphaComponent(textColor, 70)
            strokeWidth = 3f
        }
        val lineY = 44f
        val lineLeft = (if (layout) 1080f / 2f - 36f else 80f)
        val lineWidth = 72f
        canvas.drawLine(lineLeft, lineY, lineLeft + lineWidth, lineY, accentLinePaint)

        val quoteMarkX = if (layout) 1080f / 2f - bigQuotePaint.measureText(bigQuote) / 2f else 80f
        val quoteMarkY = topPadding + (bigQuotePaint.textSize * 0.78f)
        canvas.drawText(bigQuote, quoteMarkX, quoteMarkY, bigQuotePaint)

        val quoteX = padding
        /**
         * The quote starts partway down the big quote mark, so the mark overlaps the first line as
         * a backdrop.
         */
        val quoteY = topPadding + (bigQuotePaint.textSize * 0.55f) + 12f
        canvas.save()
        canvas.translate(quoteX, quoteY)
        quoteLayout.draw(canvas)
        canvas.restore()

        var y = quoteY + quoteLayout.height + gapAfterQuote

        /**
         * The divider is drawn only if at least one meta line follows it.
         */
        if (bookLayout != null || authorLayout != null || userLayout != null) {
            val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ColorUtils.setAlphaComponent(textColor, 40)
                strokeWidth = 2f
            }
            val dividerStartX = if (layout) 1080f / 2f - 162f else 80f
            val dividerEndX = if (layout) 1080f / 2f + 162f else 200f
            canvas.drawLine(dividerStartX, y, dividerEndX, y, dividerPaint)
            y += 22f
        }

        if (bookLayout != null) {
            canvas.save()
            canvas.translate(padding, y)
            bookLayout.draw(canvas)
            canvas.restore()
            y += bookLayout.height + gapAfterBook
        }

        if (authorLayout != null) {
            canvas.save()
            canvas.translate(padding, y)
            authorLayout.draw(canvas)
            canvas.restore()
            y += authorLayout.height + gapAfterAuthor
        }

        if (userLayout != null) {
            canvas.save()
            canvas.translate(padding, y)
            userLayout.draw(canvas)
            canvas.restore()
            y += userLayout.height + 8f
        }

        if (brandText != null) {
            // The brand is placed from the bottom edge, not from y, so it sits at the foot however
            // tall the content is.
            val brandY = finalHeight - bottomPadding + 4f
            val iconSize = 36

            // A missing or undecodable icon only removes the icon; the brand text is still drawn.
            val icon = try {
                val opts = BitmapFactory.Options().apply { inSampleSize = 2 }
                BitmapFactory.decodeResource(context.resources, R.drawable.outline_book_2_24, opts)?.let { decoded ->
                    val scaled = Bitmap.createScaledBitmap(decoded, iconSize, iconSize, true)
                    // createScaledBitmap can return the source itself, so the decoded bitmap is
                    // recycled only when it is a separate copy.
                    if (scaled !== decoded) decoded.recycle()
                    scaled
                }
            } catch (_: Throwable) {
                null
            }

            val gap = 14f
            val iconWidth = if (icon != null) (iconSize + gap) else 0f
            val textWidth = brandPaint.measureText(brandText)
            val totalWidth = iconWidth + textWidth

            // Icon and text are centered together as one group when the card is centered.
            val startX = if (layout) (1080f - totalWidth) / 2f else padding
            var x = startX

            if (icon != null) {
                canvas.drawBitmap(icon, x, brandY - iconSize + 2f, null)
                x += iconSize + gap
                // The icon was already drawn into the card, so its memory can be freed right away.
                icon.recycle()
            }

            canvas.drawText(brandText, x, brandY, brandPaint)
        }

        return bitmap
    }
}
