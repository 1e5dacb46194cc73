package unnamed

import android.view.View
import android.webkit.WebView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.dashboard.Downloader
import com.selnotra.notestore.webdl.WebLinks

/**
 * Each button gets its own instance, and the action byte chooses what a click does. Codes 0 to 8
 * are mapped explicitly, and any other value shares the page.
 */
class DownloaderClickHandler(val downloader: Downloader, val action: Byte) : View.OnClickListener {
    override fun onClick(v: View?) {
        val downloader = downloader
        when(action) {
            0.toByte() -> run { downloader.goBack() }
            1.toByte() -> run { downloader.finish() }
            // This switches the toolbar into edit mode. The read-only address and files pill are
            // hidden so the editable field takes their place.
            2.toByte() -> run {
                downloader.filesPill.visibility = View.GONE
                downloader.tvAddress.visibility = View.GONE
                downloader.etAddress.visibility = View.VISIBLE
                downloader.showAddressEditor()
                downloader.btnClearAddress.visibility = View.VISIBLE
                // The full URL is kept in the address view's tag rather than in its displayed
                // text. A tag that is not a String yields null here.
                val initial = (downloader.tvAddress.tag as? String)
                // If the URL cannot be turned into an editable form, the raw tag value is used
                // instead.
                downloader.etAddress.setText(WebLinks.toEditableUrl(initial) ?: initial)
                downloader.etAddress.requestFocus()
                // Selecting all the text lets the first keystroke replace the whole address.
                downloader.etAddress.selectAll()
                WindowInsetsControllerCompat(downloader.window, downloader.etAddress)
                    .show(WindowInsetsCompat.Type.ime())
            }
            3.toByte() -> {
                // While a page is loading, the same button acts as stop. It clears the flag and
                // hides progress itself, since the load is cancelled rather than finished.
                if (downloader.isLoading) {
                    downloader.webView.stopLoading()
                    downloader.isLoading = false
                    downloader.pageProgress.visibility = View.INVISIBLE
                    downloader.updateLoadingState()
                } else {
                    run { downloader.reload() }
                }
            }
            4.toByte() -> run {
                val currentUrl = downloader.webView.url
                // Page actions are only offered while a page is shown or pending.
                val shareUrl = currentUrl?.takeIf {
                    downloader.webContainer.visibility == View.VISIBLE || downloader.pendingUrl != null
                }
                // The menu item ids 1 to 7 are what DownloaderMenuListener switches on. The order
                // argument keeps share (7) directly after the first item.
                PopupMenu(downloader, v).apply {
                    menu.add(0, 1, 0, 2131957059)
                    if (shareUrl != null) menu.add(0, 7, 1, 2131957061)
                    if (downloader.downloadHistory.isNotEmpty()) {
                        menu.add(0, 2, 2, 2131957058)
                    }
                    if (shareUrl != null) {
                        menu.add(0, 3, 3, 2131957057)
                        menu.add(0, 4, 4, 2131957062)
                        menu.add(0, 5, 5, 2131957056)
                        // This last entry is added only for the user whose id is exactly "31".
                        if (BookBoard.currentUserId() == "31") {
                            menu.add(0, 6, 6, 2131957060)
                        }
                    }
                    setOnMenuItemClickListener(DownloaderMenuListener(downloader, shareUrl))
                    show()
                }
            }
            // Clearing the address with null empties the field.
            5.toByte() -> downloader.etAddress.text = null
            6.toByte() -> run { downloader.reload() }
            7.toByte() -> run { downloader.goForward() }
            8.toByte() -> run { downloader.openInBrowser() }
            else -> run { downloader.share() }
        }
    }
}
