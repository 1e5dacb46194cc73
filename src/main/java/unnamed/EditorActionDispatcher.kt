package unnamed

import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.selnotra.notestore.R
import com.selnotra.notestore.ai.MainActivity
import com.selnotra.notestore.books.ForgotPwdActivity
import com.selnotra.notestore.books.LoginActivity
import com.selnotra.notestore.books.OTPVerifyActivity
import com.selnotra.notestore.books.RegistrationActivity
import com.selnotra.notestore.books.bookDetail.BookChapterDialog
import com.selnotra.notestore.books.bookDetail.PdfSearchTask
import com.selnotra.notestore.dashboard.Downloader
import com.selnotra.notestore.dashboard.SearchActivity
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.studio.cover.CoverPhotoSearchActivity
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity
import com.selnotra.notestore.webdl.WebLinks

import java.util.Locale

/**
 * Routes editor actions from many screens through one listener class. The kind value picks the
 * branch and must match the type of target, or the cast fails with a ClassCastException. Any value
 * above 9 falls through to the search screen branch.
 */
class EditorActionDispatcher(
    val target: Any,
    val kind: Byte,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(input: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (kind.toInt()) {
            0 -> {
                val dialog = target as BookChapterDialog
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val pdfView = dialog.pdfView
                    if (dialog.isAdded && pdfView != null) {
                        val searchInput = dialog.searchInput
                        if (searchInput != null && dialog.inputReady) {
                            val query = if (searchInput.text == null) "" else dialog.searchInput!!.text!!.toString()
                                .trim()
                            // Each new search gets a higher id, so a task that is still running
                            // for an older query can tell its results are stale.
                            val searchId = ++dialog.searchGeneration
                            // Old matches are cleared and the view is redrawn before the new
                            // search starts. Without this, highlights from the last query would
                            // stay on screen while the new one runs.
                            dialog.searchHits.clear()
                            dialog.currentHitIndex = -1
                            pdfView.invalidate()
                            // A query shorter than two characters only clears the results and
                            // starts no search. Empty input and single letters land here.
                            if (query.length < 2) {
                                dialog.searchStatusText?.text = ""
                            } else {
                                dialog.searchStatusText?.setText(R.string.util_searching)
                                val pageCount = pdfView.pageCount
                                // Start page clamped to the document, 0 when it has no pages
                                val startPage = maxOf(0, minOf(pdfView.currentPage, pageCount - 1))
                                dialog.executor.execute(
                                    PdfSearchTask(
                                        dialog,
                                        pageCount,
                                        searchId,
                                        startPage,
                                        query
                                    )
                                )
                            }
                        }
                    }
                    // The search action is consumed even when the dialog is detached or not ready.
                    // That way the keyboard does not handle it a second time.
                    return true
                } else {
                    return false
                }
            }

            1 -> {
                val activity = target as CoverPhotoSearchActivity
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    activity.searchJob?.cancel()
                    activity.viewModel.search(activity.input.text?.toString().orEmpty())
                    activity.hideKeyboard()
                    return true
                } else return false
            }

            2 -> {
                val downloader = target as Downloader
                // Hardware Enter is only handled on key-down, so a single press does not load
                // twice through its up event.
                val handled = (actionId == EditorInfo.IME_ACTION_GO ||
                        (event?.keyCode == KeyEvent.KEYCODE_ENTER &&
                                event.action == KeyEvent.ACTION_DOWN))
                if (handled) {
                    val address = downloader.addressInput.text.toString().trim()
                    var url: String? = null
                    if (address.isNotEmpty()) {
                        // Input that doesn't look like a web address becomes a web search
                        val isSearch = address.contains(' ') || (!address.startsWith("http://") && !address.startsWith("https://") && !Regex("^[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/.*)?$").matches(address))
                        if (isSearch) {
                            val locale = Locale.getDefault()
                            // Only ASCII letters are kept, and empty values fall back to en and
                            // us. This keeps the hl and gl parameters well-formed for any locale.
                            val language = locale.language.lowercase(Locale.ROOT).filter { it in 'a'..'z' }.take(3).ifBlank { "en" }
                            val country = locale.country.lowercase(Locale.ROOT).filter { it in 'a'..'z' }.take(2).ifBlank { "us" }
                            val query = Uri.encode(address)
                            url = "https://www.google.com/search?q=$query&safe=active&hl=$language&gl=$country"
                        } else {
                            // Addresses without a scheme default to https. If the result is still
                            // not a web URL, nothing is loaded.
                            url = if (address.startsWith("http")) address else "https://$address"
                            if (!WebLinks.isSupported(url)) url = null
                        }
                    }
                    // Focus is cleared even when nothing will load.
                    downloader.clearFocus()
                    if (url != null) {
                        // While the start page is visible, this flag is set before loading starts.
                        if (downloader.startPage.visibility == View.VISIBLE) downloader.navigateOnLoad = true
                        downloader.loadUrl(url)
                    }
                }
                // The result is false for any other action, so the system default behavior still
                // applies.
                return handled
            }

            3 -> {
                val activity = target as ForgotPwdActivity
                val handled = (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE)
                if (handled) activity.submitForgotPassword()
                return handled
            }

            4 -> {
                val activity = target as GutenbergImportActivity
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    activity.searchJob?.cancel()
                    // The current query is passed along with the new text, unlike the cover search
                    // branch.
                    activity.viewModel.search(activity.input.text?.toString().orEmpty(), activity.viewModel.query)
                    activity.hideKeyboard()
                    return true
                } else return false
            }

            5 -> {
                val activity = target as LoginActivity
                val handled = (actionId == EditorInfo.IME_ACTION_DONE)
                if (handled) activity.submitLogin()
                return handled
            }

            6 -> {
                val activity = target as MainActivity
                val handled = (actionId == EditorInfo.IME_ACTION_SEND)
                if (handled) activity.sendMessage(activity.inputField.text.toString())
                return handled
            }

            7 -> {
                val activity = target as OTPVerifyActivity
                val handled = (actionId == EditorInfo.IME_ACTION_DONE)
                if (handled) activity.verifyCode()
                return handled
            }

            8 -> {
                val activity = target as ReaderActivity
                val handled = (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event?.keyCode == KeyEvent.KEYCODE_ENTER &&
                                event.action == KeyEvent.ACTION_DOWN))
                if (handled) activity.runSearch(input.text.toString())
                return handled
            }

            9 -> {
                val activity = target as RegistrationActivity
                val handled = (actionId == EditorInfo.IME_ACTION_DONE)
                if (handled) activity.submitRegistration()
                return handled
            }

            else -> {
                val activity = target as SearchActivity
                val enterPressed = (event?.keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.action == KeyEvent.ACTION_DOWN)
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enterPressed) {
                    activity.search(input.text?.toString().orEmpty(), true)
                    return true
                } else return false
            }
        }
    }
}
