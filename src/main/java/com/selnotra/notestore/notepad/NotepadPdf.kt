package com.selnotra.notestore.notepad

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.selnotra.notestore.R
import com.selnotra.notestore.reader.ReaderMark
import com.selnotra.notestore.utils.LocaleHelper
import java.io.File
import kotlin.math.max
import org.json.JSONObject
import unnamed.ToastHelper

// Builds the notes PDF. Notes flow as text on shared pages; images fit the
// printable width and shrink when they do not fit the remaining page space.
// A full-bleed image fills a page of its own.
object NotepadPdf {
  data class Block(
    val title: String,
    val body: String,
    val image: Bitmap?,
    val fullWidth: Boolean,
    val newPage: Boolean,
    // Full-page image block: drawn to fill a page of its own.
    val bleed: Boolean
  )

  @JvmStatic
  fun addBlocks(
    ctx: Context,
    blocks: ArrayList<Block>,
    title: String,
    text: String,
    noteId: String,
    lite: Boolean
  ) {
    val parts = NoteImages.splitPieces(text, noteId)
    if (parts.isEmpty()) {
      // With no pieces the note still yields one title-only block, so an empty note keeps its
      // heading.
      blocks.add(Block(title, "", null, true, false, false))
      return
    }
    var first = true
    for (part in parts) {
      val t = if (first) title else ""
      when (part) {
        is NoteImages.Piece.Words -> {
          val plain = markdownToSpannable(part.value).toString().trim()
          // The first piece is kept even when blank so the title still appears; later blank text
          // pieces are dropped.
          if (plain.isNotBlank() || first) {
            blocks.add(Block(t, plain, null, true, false, false))
            first = false
          }
        }
        is NoteImages.Piece.Picture -> {
          // A full-page picture takes no title; the next piece gets the
          // title again.
          val full = part.shot.page
          var bmp: Bitmap? = null
          val f = NotepadStore.imageFile(ctx, part.shot.name)
          if (f != null) {
            // Subsample while decoding, then scale so the longer side is at
            // most maxDim.
            val maxDim = if (lite) 900 else 2000
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(f.absolutePath, bounds)
            var sample = 1
            val big = maxOf(bounds.outWidth, bounds.outHeight)
            // Halve the sample size until the subsampled longer side is at most twice maxDim,
            // capped at 16. Example: a 6000 px side with maxDim 2000 stops at sample 2 (3000 px);
            // the exact scale step below then brings it to 2000.
            while (big / sample > maxDim shl 1 && sample < 16) sample = sample shl 1
            bmp = BitmapFactory.Options()
              .apply { inSampleSize = sample; inScaled = false }
              .let { BitmapFactory.decodeFile(f.absolutePath, it) }
            if (bmp != null && maxOf(bmp.width, bmp.height) > maxDim) {
              val r = maxDim.toFloat() / maxOf(bmp.width, bmp.height)
              val w = max(1, (bmp.width * r).toInt())
              val h = max(1, (bmp.height * r).toInt())
              val small = Bitmap.createScaledBitmap(bmp, w, h, true)
              // createScaledBitmap can return the same instance; recycling it then would leave the
              // block holding a recycled bitmap.
              if (small !== bmp && !bmp.isRecycled) bmp.recycle()
              bmp = small
            }
          }
          // For a full-page picture, newPage and bleed are both set, and first becomes true so the
          // following piece carries the title again.
          blocks.add(Block(if (full) "" else t, "", bmp, part.shot.fullWidth, full, full))
          first = full
        }
      }
    }
  }

  // Returns the longer of the mark's stored highlight text and its quote.
  @JvmStatic
  fun getMarkText(mark: ReaderMark): String {
    val fromJson = runCatching {
      val text = JSONObject(mark.locator).optJSONObject("text") ?: return@runCatching ""
      text.optString("highlight").orEmpty()
    }.getOrDefault("")
    // The JSON text wins only when strictly longer after trimming; on equal length or a parse
    // failure the quote is used.
    val best = fromJson.trim().takeIf { it.length > mark.text.trim().length }
    return best ?: mark.text.trim()
  }

  /**
   * Wrap width is the page width minus both margins: 360 - 44 = 316 points, matching the clip
   * width in draw.
   */
  fun createLayout(text: String, paint: TextPaint) =
    StaticLayout.Builder.obtain(text, 0, text.length, paint, 360 - 22 * 2)
      .setAlignment(Layout.Alignment.ALIGN_NORMAL)
      .setLineSpacing(2f, 1.15f)
      .setIncludePad(false)
      .build()

  @JvmStatic
  fun exportPdf(ctx: Context, blocks: ArrayList<Block>): File {
    val file = File(ctx.cacheDir, "Quillpad_Notes_${System.currentTimeMillis()}.pdf")
    val pdf = PdfDocument()
    val title = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
      color = 0xFF1C3D2E.toInt()
      textSize = 17f
      typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    }
    val body = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
      color = 0xFF1A1A1A.toInt()
      textSize = 15f
      typeface = Typeface.SANS_SERIF
    }
    val meta = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
      color = 0xFF8A7A68.toInt()
      textSize = 9f
      typeface = Typeface.SANS_SERIF
    }
    var number = 1
    var page: PdfDocument.Page? = null
    var canvas: Canvas? = null
    var y = 0f
    val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    fun beginPage() {
      // Calling this while a page is open does nothing, so callers can use it to make sure a page
      // exists.
      if (page != null) return
      page =
        pdf.startPage(PdfDocument.PageInfo.Builder(360, 760, number).create())
      val activeCanvas = page!!.canvas
      canvas = activeCanvas
      activeCanvas.drawColor(0xFFF7F4EE.toInt())
      activeCanvas.drawText(
        "quillpad.example",
        360 - 22 - meta.measureText("quillpad.example"),
        14f,
        meta
      )
      y = 22f
    }
    fun endPage() {
      val activeCanvas = canvas
      val activePage = page
      if (activePage == null) return
      activeCanvas!!.drawText("$number", 360 - 22 - meta.measureText("$number"), 760 - 8f, meta)
      pdf.finishPage(activePage)
      page = null
      canvas = null
      number++
    }
    fun draw(layout: StaticLayout) {
      for (i in 0 until layout.lineCount) {
        val top = layout.getLineTop(i)
        val bottom = layout.getLineBottom(i)
        val height = (bottom - top).toFloat().coerceAtLeast(1f)
        // Break only when the line overflows and the page already holds content; a single line
        // taller than the page is drawn anyway rather than looping on empty pages.
        if (y + height > 760 - 22 && y > 22 + 1) {
          endPage()
          beginPage()
        }
        val drawCanvas = canvas!!
        drawCanvas.save()
        drawCanvas.translate(22f, y - top)
        // The clip keeps each line's draw to its own band, since layout.draw paints every line and
        // only the translated one should show.
        drawCanvas.clipRect(0f, top.toFloat(), (360 - 22 * 2).toFloat(), bottom.toFloat())
        layout.draw(drawCanvas)
        drawCanvas.restore()
        y += height
      }
    }
    if (blocks.isEmpty()) {
      beginPage()
      canvas!!.drawText(LocaleHelper.localized(R.string.np_no_notes), 22f, y + 24f, body)
    }
    for (block in blocks) {
      if (block.bleed && block.image != null) {
        // Full-page image: cover-fit on a page of its own; following content
        // starts on the next page.
        endPage()
        val activePage = pdf.startPage(PdfDocument.PageInfo.Builder(360, 760, number).create())
        val c = activePage.canvas
        val img = block.image
        // Cover-fit: the larger ratio fills both dimensions and the overflow is centred off the
        // page. Example: 1000x1000 gives scale 0.76, drawn 760x760 at left -200.
        val scale = maxOf(360f / img.width, 760f / img.height)
        val drawW = img.width * scale
        val drawH = img.height * scale
        val left = (360f - drawW) / 2f
        val top = (760f - drawH) / 2f
        c.drawBitmap(img, null, RectF(left, top, left + drawW, top + drawH), imagePaint)
        pdf.finishPage(activePage)
        number++
        continue
      }
      if (block.title.isBlank() && block.body.isBlank() && block.image == null) {
        continue
      }
      beginPage()
      // Blocks marked newPage start on a fresh page unless the current one
      // is still nearly empty.
      if (block.newPage && y > 24f) {
        endPage()
        beginPage()
      } else if (y > 24f) {
        y += 10f
      }
      if (block.title.isNotBlank()) {
        draw(createLayout(block.title, title))
        y += 6f
      }
      if (block.body.isNotBlank()) {
        draw(createLayout(block.body, body))
        y += 8f
      }
      val image = block.image
      if (image != null && image.width >= 1 && image.height >= 1) {
        val limit = 760 - 22 - y
        val fit = fitImageSize(image, block, limit)
        var drawW = fit.first
        var drawH = fit.second
        val drawable = drawH + y <= 760 - 22
        // Move to a new page only if this one has content; on a fresh page the image is drawn even
        // if it overruns.
        if (!drawable && y > 22 + 1) {
          endPage()
          beginPage()
          // Refit against the full fresh-page height, since the earlier limit was the leftover
          // space.
          val refit = fitImageSize(image, block, 760 - 22 - y)
          drawW = refit.first
          drawH = refit.second
        }
        val left = ToastHelper.centerOffset((360 - 22 * 2).toFloat(), drawW, 2f, 22f)
        canvas!!.drawBitmap(image, null, RectF(left, y, drawW + left, y + drawH), imagePaint)
        y += drawH + 8f
      }
    }
    // Reached when every block was skipped as blank, so the document never has zero pages.
    if (page == null && number == 1) {
      beginPage()
      canvas!!.drawText(LocaleHelper.localized(R.string.np_no_notes), 22f, y + 24f, body)
    }
    endPage()
    file.outputStream().use(pdf::writeTo)
    pdf.close()
    // Release the decoded bitmaps now that the document is written.
    blocks.forEach { it.image?.recycle() }
    return file
  }

  fun fitImageSize(bitmap: Bitmap, block: Block, limit: Float): Pair<Float, Float> {
    val imageWidth = 360f - 22f * 2f
    val maxHeight = 760f - 22f * 2f
    var w = imageWidth
    var h = imageWidth / bitmap.width * bitmap.height
    // Non-full-width images are capped at 443.92, or the remaining space if smaller, but never
    // below 120. Example: 50 points left gives a cap of 120, which forces a page break in
    // exportPdf.
    val cap = if (block.fullWidth) maxHeight else 443.92f.coerceAtMost(limit.coerceAtLeast(120f))
    if (h > cap) {
      h = cap
      w = h / bitmap.height * bitmap.width
    }
    return Pair(w, h)
  }

  /** One note as a PDF: each page a block, the first under the note's title. */
  fun export(ctx: Context, note: NotepadStore.Note, lite: Boolean): File {
    val blocks = ArrayList<Block>()
    val pages = note.pagesOrDefault()
    pages.forEachIndexed { index, page ->
      val label = if (index == 0) {
        note.title.ifBlank { LocaleHelper.getString(R.string.pdf_export_no_page) }
      } else {
        LocaleHelper.formatString(R.string.pdf_export_page_of, index + 1, pages.size)
      }
      addBlocks(ctx, blocks, label, page.text, page.image, lite)
    }
    return exportPdf(ctx, blocks)
  }
}
