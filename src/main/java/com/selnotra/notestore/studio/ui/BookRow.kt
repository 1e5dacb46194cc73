package com.selnotra.notestore.studio.ui

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.logic.BookStatus
import com.selnotra.notestore.studio.logic.StudioAnalytics
import com.selnotra.notestore.utils.CoinPrice
import kotlin.math.roundToLong

internal class BookRow(root: View) {
    val root: View = root
    val cover = root.findViewById<ImageView>(R.id.cover)
    val title = root.findViewById<TextView>(R.id.title)
    val subtitle = root.findViewById<TextView>(R.id.subtitle)
    val statusChip = root.findViewById<TextView>(R.id.status_chip)
    val statsText = root.findViewById<TextView>(R.id.stats_text)
    val statusText = root.findViewById<TextView>(R.id.status_text)
    val checkBox = root.findViewById<CheckBox>(R.id.check_box)
    val chevron = root.findViewById<View>(R.id.chevron)

    fun bind(book: StudioBook, showAuthor: Boolean) {
        val context = root.context
        // A blank name shows a placeholder title rather than an empty line.
        title.text = book.name.ifBlank { StudioUi.getString(R.string.editor_no_title) }

        val subParts = mutableListOf<String>()
        if (showAuthor && book.authorName.isNotBlank()) subParts += book.authorName
        // A language made only of digits is left out of the subtitle.
        if (book.language.isNotBlank() && !book.language.all { it.isDigit() }) subParts += book.language
        if (book.category.isNotBlank()) subParts += book.category
        // Parts are joined with a bullet, and the line is hidden when none apply so no empty gap
        // remains.
        subtitle.text = subParts.joinToString(" • ")
        subtitle.visibility = if (subParts.isEmpty()) View.GONE else View.VISIBLE

        val uploading = book.uploadPending
        // A pending upload overrides the state chip with an uploading chip in draft colours.
        val chip = if (uploading) {
            StudioUi.Chip(StudioUi.getString(R.string.studio_state_uploading),
                R.color.status_draft_fg, R.color.status_draft_bg)
        } else StudioUi.chipFor(book.state)
        StudioUi.applyChip(statusChip, chip)

        val stats = mutableListOf<String>()
        if (book.state == BookState.PUBLISHED) {
            stats += StudioUi.getFormattedString(R.string.studio_stat_downloads, StudioAnalytics.formatDownloads(book.downloads))
            // Rating is rounded to one decimal, e.g. 4.26 becomes 42.6, rounds to 43, then 4.3;
            // zero or negative ratings are omitted.
            if (book.rating > 0) stats += "★ ${(book.rating * 10).roundToLong() / 10.0}"
        }
        // Price is always shown, even for unpublished books.
        stats += CoinPrice.formatCoinCount(book.price)
        statsText.text = stats.joinToString(" • ")

        // Uploading takes precedence over rejected and incomplete notes.
        statusText.text = when {
            uploading -> StudioUi.getString(R.string.studio_note_uploading)
            book.state == BookState.REJECTED ->
                book.reason.ifEmpty { StudioUi.getString(R.string.studio_state_rejected) }
            book.state == BookState.INCOMPLETE -> {
                val missing = BookStatus.missingEssentials(book).map {
                    when (it) {
                        BookStatus.Essential.BOOK_FILE -> StudioUi.getString(R.string.nav_opload)
                        BookStatus.Essential.COVER -> StudioUi.getString(R.string.cover_btn)
                        BookStatus.Essential.SAMPLE -> StudioUi.getString(R.string.sample_btn)
                    }
                }
                if (missing.isNotEmpty())
                    // When nothing essential is missing the note is empty and hidden below.
                    StudioUi.getFormattedString(R.string.studio_missing_label, missing.joinToString(", ")) else ""
            }
            else -> ""
        }
        statusText.visibility = if (statusText.text.isEmpty()) View.GONE else View.VISIBLE
        statusText.setTextColor(context.getColor(
            if (book.state == BookState.REJECTED) R.color.danger_red else R.color.brand_blue_dark))

        val w = StudioUi.dpToPx(52, context); val h = StudioUi.dpToPx(76, context)
        val coverUrl = when {
            // Drafts pass their cover value as is, while other states only load a usable cover
            // through an absolute server URL; anything else loads with no URL.
            book.state == BookState.DRAFT -> book.coverFile.ifBlank { null }
            StudioBook.isUsable(book.coverFile) -> StudioApi.absoluteUrl(book.coverFile)
            else -> null
        }
        StudioUi.loadImage(cover, coverUrl, w, h)
    }
}
