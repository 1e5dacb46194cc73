package unnamed;

import android.view.View;

import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.reader.ReaderTranslator;

import kotlin.text.StringsKt;

public final class ReaderClickListener implements View.OnClickListener {
    public final byte type;
    public final ReaderActivity activity;
    public final String text;

    /**
     * This constructor gives type 1, which passes the text to handleSelectedText. The
     * swapped-order constructor below gives type 0, the web search.
     */
    public ReaderClickListener(ReaderActivity readerActivity, String str) {
        this.type = 1;
        this.activity = readerActivity;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Web search for the (trimmed, shortened) text.
                this.activity.openUrl("https://www.google.com/search?q="
                        .concat(ReaderTranslator.urlEncode(StringsKt.take(StringsKt.trim(this.text).toString(), 200))));
                break;
            default:
                this.activity.handleSelectedText(this.text);
                break;
        }
    }

    public ReaderClickListener(String str, ReaderActivity readerActivity) {
        this.type = 0;
        this.text = str;
        this.activity = readerActivity;
    }
}
