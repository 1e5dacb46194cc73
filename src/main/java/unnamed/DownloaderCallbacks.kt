package unnamed

import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.Response
import com.android.volley.VolleyError
import com.selnotra.notestore.R
import com.selnotra.notestore.dashboard.Downloader
import org.json.JSONObject

/**
 * Volley response callbacks and pull-to-refresh callbacks for [Downloader].
 */
class DownloaderCallbacks(val downloader: Downloader) : Response.Listener<Any?>, Response.ErrorListener,
    SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {

    // Reloads the page on a pull-to-refresh gesture.
    override fun onRefresh() {
        downloader.reload()
    }

    // Refresh can only start once the web view is scrolled to the top.
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: android.view.View?): Boolean {
        // True means the view can still scroll up, so the pull starts no refresh until scrollY is
        // 0.
        return downloader.webView.scrollY > 0
    }

    override fun onResponse(response: Any?) {
        // A null or malformed body makes JSONObject throw; runCatching turns that into null so the
        // invalid-response message is shown.
        val jsonString = response as String?
        val json = runCatching { JSONObject(jsonString) }.getOrNull()

        if (json == null) {
            downloader.showMessage(downloader.getString(R.string.invalid_server_response))

            return
        }

        // A missing "success" key counts as failure.
        if (json.optBoolean("success")) {
            downloader.showMessage(downloader.getString(R.string.book_queued_successfully))
        } else {
            // The server's message is shown when present, otherwise the default failure text.
            Toast.makeText(
                downloader,
                json.optString("message", downloader.getString(R.string.book_add_failed)),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        // Any network or HTTP error shows one fixed message.
        downloader.showMessage(downloader.getString(R.string.all_book_add_failed))
    }
}
