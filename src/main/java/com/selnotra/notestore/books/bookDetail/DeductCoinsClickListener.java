/*
 * Positive-button handler for the not-enough-coins dialog built in CoinCheckRunnable; a click
 * calls openCoinOptions on the BookChapterDialog held by BookChapterDialog$6, passing the pending
 * runnable along unchanged.
 */
package com.selnotra.notestore.books.bookDetail;

import android.content.DialogInterface;


public final class DeductCoinsClickListener implements DialogInterface.OnClickListener {
    public final BookChapterDialog$6 parent;
    public final Runnable runnable;

    public DeductCoinsClickListener(BookChapterDialog$6 parent, Runnable runnable) {
        this.parent = parent;
        this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BookChapterDialog bookChapterDialog = this.parent.chapterDialog;
        bookChapterDialog.openCoinOptions(this.runnable);
    }
}
