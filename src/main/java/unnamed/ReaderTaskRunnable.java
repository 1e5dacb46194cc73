package unnamed;

import android.webkit.WebView;

import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.TxtReaderActivity;

import java.util.HashSet;

/**
 * Reader actions chosen by kind: 0 jumps to a position, 1 removes the bookmark at position, and
 * any other kind steps the find-in-page matches.
 */
public final class ReaderTaskRunnable implements Runnable {
    public final byte kind;
    public final TxtReaderActivity activity;
    public final int position;

    public ReaderTaskRunnable(TxtReaderActivity txtReaderActivity, int i, byte b) {
        this.kind = b;
        this.activity = txtReaderActivity;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        int i = 0;
        int i2 = this.position;
        TxtReaderActivity txtReaderActivity = this.activity;
        switch (b) {
            case 0:
                float[] spacings = TxtReaderActivity.LINE_SPACINGS;
                txtReaderActivity.hidePanels(true);
                txtReaderActivity.scrollToOffset(i2);
                return;
            case 1:
                float[] spacings2 = TxtReaderActivity.LINE_SPACINGS;
                HashSet bookmarks = txtReaderActivity.readBookmarkSet();
                // Bookmarks are stored as position strings, so the same conversion is needed for
                // the remove to match.
                bookmarks.remove(String.valueOf(i2));
                txtReaderActivity.prefs.edit().putStringSet(txtReaderActivity.bookmarkPrefsKey(), bookmarks).apply();
                txtReaderActivity.refreshBookmarks();
                // Clears the cached state so updateBookmarkIcon reads it again rather than showing
                // the removed bookmark.
                txtReaderActivity.lastBookmarkState = null;
                txtReaderActivity.updateBookmarkIcon();
                txtReaderActivity.refreshBookmarks();
                txtReaderActivity.showToast(LocaleHelper.getString(2131955272));
                return;
            default:
                float[] spacings3 = TxtReaderActivity.LINE_SPACINGS;
                txtReaderActivity.hidePanels(true);
                WebView webView = txtReaderActivity.webView;
                if (webView != null) {
                    int i3 = txtReaderActivity.searchHitCount;
                    if (i3 > 0) {
                        // Target match index capped at selectedHit - 1 minus the current offset;
                        // the sign gives the direction. Example: position 5, selectedHit 4, offset
                        // 1 gives 3 - 1 = 2 steps forward.
                        int steps = Math.min(i2, i3 - 1) - txtReaderActivity.selectedHit;
                        boolean z = steps > 0;
                        while (i < Math.abs(steps)) {
                            webView.findNext(z);
                            i++;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
