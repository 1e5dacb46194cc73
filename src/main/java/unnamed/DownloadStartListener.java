package unnamed;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.Downloader;
import com.selnotra.notestore.webdl.WebFile;
import com.selnotra.notestore.webdl.WebFormat;
import com.selnotra.notestore.webdl.WebLinks;

import java.util.List;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Accepts a WebView download only when a format can be found for it. Otherwise it shows the
 * unsupported-format message.
 */
public final class DownloadStartListener implements DownloadListener {
    public final Downloader downloader;

    public DownloadStartListener(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        List list = Downloader.items;
        Downloader downloader = this.downloader;
        String guessFileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        Regex regex = WebLinks.linkPattern;
        url.getClass();
        WebFormat detectFormat = WebLinks.detectFormat(url);
        // Format lookup tries three sources in order: the URL, then the guessed file name under a
        // dummy host, and last an exact MIME type match. The first hit wins.
        if (detectFormat == null && (detectFormat = WebLinks.detectFormat("https://x/".concat(guessFileName))) == null) {
            List<WebFormat> formats = WebFormat.all;
            detectFormat = null;
            for (WebFormat webFormat : formats) {
                if (webFormat.mimeType.equals(mimeType)) {
                    detectFormat = webFormat;
                    break;
                }
            }
        }
        if (detectFormat == null) {
            downloader.showMessage(downloader.getString(R.string.error_webdl_unsupported));
        } else {
            guessFileName.getClass();
            // The stored name drops the text after the last dot of the guessed name, or keeps the
            // whole name when there is no dot. It is then made unique against url.
            Downloader.startDownload(this.downloader, new WebFile(url, downloader.uniqueFileName(url, StringsKt.substringBeforeLast(guessFileName, '.', guessFileName)), detectFormat), contentLength, 4);
        }
    }
}
