package unnamed;

import com.selnotra.notestore.utils.TxtPagesRunnable;
import com.selnotra.notestore.utils.TxtReaderActivity;

import java.util.ArrayList;

/**
 * Searches the book's text for the query on a worker thread and posts the hits to the UI handler.
 */
public final class TxtReaderLoadRunnable implements Runnable {
    // 0 strips HTML from the content first, otherwise uses it as is
    public final byte kind;
    public final TxtReaderActivity activity;
    public final int index;
    public final String content;
    public final String extra;

    public TxtReaderLoadRunnable(TxtReaderActivity txtReaderActivity, String str, String str2, int i, byte b) {
        this.kind = b;
        this.activity = txtReaderActivity;
        this.index = i;
        this.content = str;
        this.extra = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        TxtReaderActivity txtReaderActivity = this.activity;
        String extra = this.extra;
        String content = this.content;
        switch (this.kind) {
            case 0:
                float[] spacings = TxtReaderActivity.LINE_SPACINGS;
                // The text is stripped only once: later runs reuse loadedText, and null content
                // leaves it unset.
                if (txtReaderActivity.loadedText == null && content != null) {
                    // Block tags and other tags become spaces, then entities are decoded with
                    // &amp; last so "&amp;lt;" stays "&lt;" and is not turned into "<".
                    txtReaderActivity.loadedText = TxtReaderActivity.HTML_TAG.matcher(TxtReaderActivity.HTML_SKIPPED_BLOCKS.matcher(content).replaceAll(" ")).replaceAll(" ").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
                }
                ArrayList<TxtReaderActivity.SearchHit> pages = txtReaderActivity.findHits(index, txtReaderActivity.loadedText, extra);
                // The trailing byte picks the TxtPagesRunnable variant, 1 for the stripped path
                // and 0 for raw content.
                txtReaderActivity.uiHandler.post(new TxtPagesRunnable(txtReaderActivity, index, pages, (byte) 1));
                break;
            default:
                float[] spacings2 = TxtReaderActivity.LINE_SPACINGS;
                ArrayList<TxtReaderActivity.SearchHit> pages2 = txtReaderActivity.findHits(index, content, extra);
                txtReaderActivity.uiHandler.post(new TxtPagesRunnable(txtReaderActivity, index, pages2, (byte) 0));
                break;
        }
    }
}
