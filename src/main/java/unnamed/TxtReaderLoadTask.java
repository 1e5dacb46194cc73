package unnamed;

import android.webkit.WebView;

import com.selnotra.notestore.utils.TxtReaderActivity;

/**
 * Finishes an HTML load on the UI side. It does nothing unless its generation is still the latest
 * one.
 */
public final class TxtReaderLoadTask implements Runnable {

    public final TxtReaderActivity activity;
    public final int expectedId;
    public final String html;
    public final float zoom;

    public TxtReaderLoadTask(TxtReaderActivity txtReaderActivity, int i, String str, float f) {
        this.activity = txtReaderActivity;
        this.expectedId = i;
        this.html = str;
        this.zoom = f;
    }

    @Override
    public final void run() {
        float[] textScales = TxtReaderActivity.LINE_SPACINGS;
        final WebView webView = this.activity.webView;
        // Skip stale results from an older load or when the activity is going away
        if (this.expectedId != this.activity.htmlGeneration || this.activity.isGone()) {
        } else if (this.html == null) {
            // Null html ends the scroll restore and leaves the page as it is.
            this.activity.restoringScroll = false;
        } else {
            this.activity.pendingProgress = this.zoom;
            // -1 clears any pending scroll target before new content loads.
            this.activity.pendingScrollTarget = -1;
            if (webView == null || this.activity.renderFailed) {
            } else {
                // DOCX content uses a file base URL and other text uses an https base, which sets
                // the origin that relative links resolve against.
                webView.loadDataWithBaseURL(this.activity.isDocx ? "file:///" : "https://reader.example/", this.html, "text/html", "UTF-8", null);
            }
        }
    }
}
