package com.selnotra.notestore.books.bookDetail;

import android.view.View;

/**
 * Work posted back to the reader dialog; kind 0 refreshes the UI, and any other value hides the
 * loading view.
 */
public final class DeferredChapterAction implements Runnable {
    public final byte kind;
    public final BookChapterDialog$13 owner;

    public DeferredChapterAction(BookChapterDialog$13 owner, byte variant) {
        this.kind = variant;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        BookChapterDialog$13 owner = this.owner;
        switch (kind) {
            case 0:
                BookChapterDialog bookChapterDialog = owner.chapterDialog;

                // The UI refresh is skipped once the fragment is detached, but the default branch
                // hides the view without that check.
                if (bookChapterDialog.isAdded()) {
                    bookChapterDialog.updateReaderUi();
                }
                break;
            default:
                owner.chapterDialog.loadingView.setVisibility(View.GONE);
                break;
        }
    }
}
