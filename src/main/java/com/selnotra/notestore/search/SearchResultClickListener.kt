package com.selnotra.notestore.search

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.dashboard.SearchActivity
import com.selnotra.notestore.models.response.BookDetailModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.flow.update

import unnamed.SearchResultClickListener as BookSheetClickListener
import unnamed.DialogDismissHandler

/**
 * Holds one row's item and kind; onClick casts item by kind, so a mismatched pair throws
 * ClassCastException.
 */
class SearchResultClickListener    (

    val adapter: SearchResultsAdapter,
    val item: Any,
    val kind: Byte   // 0=section header, 1=load more, 2=book result, 3=in-app book, else=status retry

) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind.toInt()) {

            // ── Section header — switch filter tab ───────────
            0 -> {
                // Selects the tapped source as the filter, then scrolls the results list back to
                // the top.
                val source = item as SearchSource
                val activity = adapter.activity
                activity.viewModel.selectSection(source)
                activity.rvResults.scrollToPosition(0)
            }

            // ── "Load more" ───────────────────────────────────
            1 -> {
                // Asks the view model for the next page of this row's source.
                val row    = item as SearchRow.More
               val activity      = adapter.activity
                activity.viewModel.loadMore(row.source)
            }

            // ── Tap a book result ────────────────────────────
            2 -> {
                val book = item as PublicBook
               val activity    = adapter.activity

               val title = book.title
                val   source = book.source

                // Resets dialog state before a new sheet is built; the existing sheet's dismiss
                // listener is cleared first so dismissing it does not run its handler.
                activity.resetDialog()
                // Clean up any existing sheet, then create the bottom sheet
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.activeDialog?.setOnDismissListener(null)
                    activity.activeDialog?.dismiss()
                    // Built only while the activity is alive, since showing a dialog on a
                    // finishing or destroyed activity fails.
                    val sheet = BottomSheetDialog(activity, R.style.DynamicBottomSheetTheme)
                    sheet.setContentView(R.layout.bottom_sheet_dialog_session_url)
                    sheet.behavior.apply {
                        skipCollapsed = true
                        state = BottomSheetBehavior.STATE_EXPANDED  // open fully expanded
                    }

                    // Source name on the book wins; otherwise the source's label string is used.
                    val finalTitle  = book.sourceName ?: activity.getString(source.labelRes)
                    val author   = book.author
                    val isbn   = book.isbn
                    // Open results show the cleaned link, falling back to the title when cleaning
                    // leaves it blank; other sources show their site name.
                    val displayName = when (source) {
                        SearchSource.OPEN -> {
                            val cleaned = SearchActivity.cleanLink(book.url)
                            cleaned.ifBlank { finalTitle }
                        }
                        else -> source.siteName
                    }


                    // ── Cover ────────────────────────────────
                     val   imgCover   = sheet.findViewById<ImageView>(R.id.img_cover)
                    val   tvCoverInit = sheet.findViewById<TextView>(R.id.tv_cover_initial)

                    // Both views are needed for the cover, so it is skipped if either is absent
                    // from the layout.
                    if (imgCover != null && tvCoverInit != null) {

                        with(SearchResultsAdapter) { imgCover.bindCover(tvCoverInit, book.coverUrl, title, source) }

                    }

                    // ── Title ────────────────────────────────
                    sheet.findViewById<TextView>(R.id.tv_title)
                        ?.text = title

                    // ── ISBN ─────────────────────────────────
                    sheet.findViewById<TextView>(R.id.tv_isbn)?.apply {
                        // Any "%" in the ISBN is doubled because the text passes through a format
                        // string; an empty ISBN hides the row.
                        text = if (isbn.isNotEmpty())
                            activity.getString(R.string.isbn_format, isbn.replace("%", "%%"))
                        else ""
                        visibility = if (isbn.isNotEmpty())
                            View.VISIBLE else View.GONE
                    }

                    // ── Source badge ─────────────────────────
                    sheet.findViewById<TextView>(R.id.tv_source_badge)?.apply {
                        text = finalTitle
                        SearchResultsAdapter.applySourceColors(this, source)
                    }

                    // ── Author ───────────────────────────────
                    sheet.findViewById<TextView>(R.id.tv_author)?.apply {
                        // A blank author leaves the layout's default text in place.
                        if (!author.isNullOrBlank()) text = author
                        SearchResultsAdapter.applyColors(
                            view    = this,
                            bgRes   = R.color.input_bg_color,
                            textRes = R.color.text_secondary_color
                        )
                    }

                    // ── Description ──────────────────────────
                    sheet.findViewById<TextView>(R.id.tv_description)?.text =
                        when (source) {

                            // Title and author are escaped the same way before formatting; the
                            // author line is used only when an author is present.
                            SearchSource.OPEN -> {
                                val safeTitle = finalTitle.replace("%", "%%")
                                if (!author.isNullOrBlank()) {
                                    activity.getString(
                                        R.string.search_sheet_desc_open_author,
                                        safeTitle, author.replace("%", "%%")
                                    )
                                } else {
                                    activity.getString(
                                        R.string.search_sheet_desc_open,
                                        safeTitle
                                    )
                                }
                            }

                            else -> activity.getString(
                                    R.string.search_sheet_desc_web,
                                    activity.getString(book.kindLabelRes),
                                    finalTitle.replace("%", "%%")
                                )

                        }

                    // ── Open button ──────────────────────────
                    sheet.findViewById<MaterialButton>(R.id.btn_read)?.apply {
                        // The button reads "open" with the display name, escaped against format
                        // specifiers.
                        text = activity.getString(
                            R.string.search_sheet_open_btn,
                            displayName.replace("%", "%%")
                        )
                        // Mode 0 opens the book and mode 1 cancels, on the same listener type.
                        setOnClickListener(BookSheetClickListener(activity, book, 0))
                    }

                    // ── Cancel button ────────────────────────
                    sheet.findViewById<MaterialButton>(R.id.btn_cancel)
                        ?.setOnClickListener(

                    BookSheetClickListener(

                    activity,
                    book,
                    1
                    ))

                    sheet.setOnDismissListener(

                          DialogDismissHandler(activity, sheet,
                        13
                    ))

                    // Stored so the next tap can detach and dismiss this sheet.
                    activity.activeDialog = sheet
                    activity.selectedBook = book

                    activity.bindSheetActions(sheet, book, null)

                    sheet.show()

                }


                // Recorded on every tap, even when no sheet was shown because the activity was
                // closing.
                activity.viewModel.recordOpen(book)
            }

            // ── Open the in-app book on tap ───────────────────
            3 -> {
                val row = item as BookDetailModel
                val activity   = adapter.activity
                // In-app books open directly without a sheet.
                BaseActivity.openBook(row.bookId, activity)
            }

            // ── Retry a failed source ─────────────────────────
            else -> {
                val row = item as SearchRow.Status
                val activity   = adapter.activity
                val source = row.source
                val viewModel = activity.viewModel

                // Reads a snapshot; retry does nothing while the query is empty.
                val state = viewModel.uiState.value

                if (state.query.isNotEmpty()) {

                    val section = state.getSection(source)

                    // With no hits the first page failed, so the section is reset and page 1
                    // refetched; otherwise the failure was on a later page and load more is
                    // retried.
                    if (section.hits.isEmpty()) {

                        // ── Retry FIRST PAGE ───────────────────────
                        viewModel.uiState.update { current ->

                            if (current.sections.containsKey(source)) {

                                val s = current.getSection(source)

                                current.copy(
                                    sections = current.sections + (
                                            source to s.copy(
                                                loading = true,
                                                loadingMore = false,
                                                error = false,
                                                hits = emptyList<Any>(),
                                                page = 0,
                                                hasMore = false,
                                                total = 0,
                                                startedAt = SystemClock.elapsedRealtime()
                                            )
                                            )
                                )
                            } else {
                                current
                            }
                        }

                        // Uses the snapshot's query, which may differ if the query changed since
                        // the read.
                        viewModel.fetchPage(
                            source = source,
                            query = state.query,
                            page = 1
                        )

                    } else {

                        // ── Retry LOAD MORE ───────────────────────
                        viewModel.loadMore(source)

                    }
                }
            }
        }
    }
}
