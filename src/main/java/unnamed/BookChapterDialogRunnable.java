package unnamed;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;

/**
 * Runs on the main thread once the ads SDK has started for the PDF reader (AdapterInitDispatcher
 * kind 3): the reader readies its interstitial while it is still shown.
 */
public final class BookChapterDialogRunnable implements Runnable {
    public final BookChapterDialog dialog;
    public final byte kind;

    public BookChapterDialogRunnable(BookChapterDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (dialog.isAdded()) {
            dialog.loadInterstitial();
        }
    }
}
