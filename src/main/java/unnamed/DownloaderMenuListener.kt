package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.dashboard.Downloader
import com.selnotra.notestore.dashboard.`Downloader$sendBroadcastNotification$request$1`

/** Handles popup menu actions for [Downloader]. */
class DownloaderMenuListener(
    private val downloader: Downloader,
    private val link: String?
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> downloader.chooseFormat()
            2 -> downloader.cancelDownload()
            3 -> {
                if (link != null) {
                    val clipboard = downloader.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
                    // From Android 13 the system shows its own confirmation for clipboard copies,
                    // so the toast is only shown on older versions.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        downloader.showToast(R.string.action_copied)
                    }
                }
            }

            4 -> {
                if (link != null) {
                    val shareIntent =
                        Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, link)
                    // Starting the chooser can still throw if no activity resolves, which is
                    // reported as unsupported instead of crashing.
                    try {
                        downloader.startActivity(
                            Intent.createChooser(shareIntent, downloader.getString(R.string.action_share))
                        )
                    } catch (e: ActivityNotFoundException) {
                        downloader.showToast(R.string.failed_unsupported)
                    }
                }
            }

            5 -> {
                if (link != null) {
                    downloader.openUrl(Uri.parse(link))
                }
            }

            6 -> {
                if (link != null) {
                    val titme = downloader.webView.title
                    Toast.makeText(downloader, R.string.toast_download_book, Toast.LENGTH_SHORT).show()
                    // A blank or missing page title falls back to a fixed name so the download
                    // always has a title.
                    val title = if (titme.isNullOrBlank()) "BookBoard Downloader" else titme
                    // Links mentioning gutenberg get that name as author; everything else gets a
                    // generic placeholder.
                    val author = if (link.contains("gutenberg")) "Gutenberg" else "Author"
                    val request =
                        `Downloader$sendBroadcastNotification$request$1`(
                            title,
                            author,
                            link,
                            DownloaderCallbacks(downloader),
                            DownloaderCallbacks(downloader)
                        )
                    // The request runs asynchronously on the shared queue; the two callbacks
                    // receive its success and error results.
                    BookBoard.requestQueue(downloader).add(request)
                }
            }

            7 -> downloader.openSettings()
        }
        // Every item, including unknown ids, is reported as handled.
        return true
    }
}
