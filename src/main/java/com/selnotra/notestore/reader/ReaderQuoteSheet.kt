/*
 * Shows a bottom sheet that previews a quote card and lets the reader restyle and share it.
 * showFor stores the quote, title, author and user name, then inflates and colours the layout. It
 * wires the toggles, style buttons and two share buttons to listeners built on this object, draws
 * the preview and shows the dialog. Those listeners work on this object's shared style and fields.
 * Each style button click redraws the card through renderPreview. The bottomSheet, dialog and
 * sheetView fields keep the current sheet reachable.
 */
package com.selnotra.notestore.reader

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selnotra.notestore.R
import unnamed.DismissHandler
import unnamed.LifecycleCleanupObserver
import unnamed.QuoteShareClickListener
import unnamed.QuoteStyleToggleListener
import unnamed.QuoteStyleUpdater

/**
 * The quote card sheet of the EPUB reader: a live preview of the selected text as an image card
 * (ReaderQuoteImage) with style toggles, shared as an image or as text.
 */
class ReaderQuoteSheet(
    @JvmField val activity: AppCompatActivity,
    @JvmField val palette: ReaderPanelStyle.Palette?,
    @JvmField val callbacks: (String) -> Unit,
) {
    @JvmField var bottomSheet: BottomSheetDialog? = null
    /** The same sheet, as the share buttons read it. */
    @JvmField var dialog: androidx.appcompat.app.AppCompatDialog? = null
    @JvmField var sheetView: View? = null
    @JvmField var style: QuoteStyle = QuoteStyle()
    @JvmField var quoteText: String = ""
    @JvmField var bookTitle: String = ""
    @JvmField var authorName: String = ""
    /** The reader who shares (the card's and the text's "Shared by" line); empty when signed out. */
    @JvmField var sourceUrl: String = ""
    @JvmField val refreshTask = LifecycleCleanupObserver(this, 2.toByte())

    fun showFor(text: String, title: String, author: String, onDismissed: () -> Unit) {
        // Trimmed so the card draws no leading or trailing blank lines.
        quoteText = text.trim()
        bookTitle = title
        authorName = author
        // The "Shared by" line names the signed-in reader; the brand line carries the app's link.
        sourceUrl = com.selnotra.notestore.BookBoard.getUserName().orEmpty()
        val root = LayoutInflater.from(activity).inflate(R.layout.sheet_reader_quote, null)
        sheetView = root
        // Without a palette, the layout keeps its own colours.
        palette?.let { ReaderPanelStyle.applyPalette(root, it) }
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(root)
        bottomSheet = dialog
        this.dialog = dialog

        // Each toggle starts from the current style, so a style changed in an earlier showFor on
        // this instance carries over. Each toggle passes its own number, 0 to 3, to its listener.
        toggle(root, R.id.quote_show_book, style.showBook, 0)
        toggle(root, R.id.quote_show_author, style.showAuthor, 1)
        toggle(root, R.id.quote_show_user, style.showUser, 2)
        toggle(root, R.id.quote_show_brand, style.showBrand, 3)
        // Each button passes its own number, 0 to 6, to QuoteStyleUpdater, and then the preview is
        // redrawn.
        styleButton(root, R.id.quote_align_center, 0)
        styleButton(root, R.id.quote_align_start, 6)
        styleButton(root, R.id.quote_serif, 1)
        styleButton(root, R.id.quote_sans, 2)
        styleButton(root, R.id.quote_size_small, 3)
        styleButton(root, R.id.quote_size_medium, 4)
        styleButton(root, R.id.quote_size_large, 5)
        root.findViewById<View>(R.id.btn_quote_share).setOnClickListener(QuoteShareClickListener(this, 0.toByte()))
        root.findViewById<View>(R.id.btn_quote_share_text).setOnClickListener(QuoteShareClickListener(this, 1.toByte()))

        activity.lifecycle.addObserver(refreshTask)
        dialog.setOnDismissListener(DismissHandler(this, dialog, onDismissed, 7.toByte()))
        // The card is drawn before show, so the sheet opens with the preview already in place.
        renderPreview(root)
        dialog.show()
    }

    private fun toggle(root: View, id: Int, checked: Boolean, kind: Int) {
        val box = root.findViewById<CompoundButton>(id)
        box.isChecked = checked
        box.setOnCheckedChangeListener(QuoteStyleToggleListener(this, root, kind.toByte()))
    }

    private fun styleButton(root: View, id: Int, kind: Int) {
        root.findViewById<TextView>(id).setOnClickListener {
            QuoteStyleUpdater(this, kind.toByte()).invoke()
            renderPreview(root)
        }
    }

    /** Redraws the card preview with the current style. */
    fun renderPreview(root: View) {
        val preview = root.findViewById<ImageView>(R.id.quote_preview)
        val bitmap = ReaderQuoteImage.renderQuoteImage(
            activity,
            ReaderQuoteImage.Input(quoteText, bookTitle, authorName, sourceUrl, activity.getString(R.string.app_name), style),
        )
        // If no card image can be made, the preview keeps whatever it showed and callbacks
        // receives the quote_share_text string instead.
        if (bitmap == null) {
            callbacks(activity.getString(R.string.quote_share_text))
            return
        }
        preview.setImageBitmap(bitmap)
    }

    fun dismissSheet() {
        // Only a showing sheet is dismissed, and any exception from dismiss is swallowed. Calling
        // this twice, or after the sheet closed, does nothing.
        bottomSheet?.takeIf { it.isShowing }?.runCatching { dismiss() }
    }
}
