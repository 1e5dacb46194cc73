/*
 * Receives the load-complete callback and moves all UI work onto the dialog's main-thread handler
 * instead of touching views from inside the callback.
 */
package com.selnotra.notestore.books.bookDetail;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * The document finished loading: the page counter and slider are brought up to date and the
 * loading cover goes (DeferredChapterAction kinds 0 and 1, on the main thread).
 */
public final class BookChapterDialog$13 implements OnLoadCompleteListener {
    public final BookChapterDialog chapterDialog;

    public BookChapterDialog$13(BookChapterDialog chapterDialog) {
        this.chapterDialog = chapterDialog;
    }

    @Override
    public void loadComplete(int nbPages) {
        // nbPages goes unused here; the posted actions hold this listener and reach the dialog
        // through it when they run.
        chapterDialog.mainHandler.post(new DeferredChapterAction(this, (byte) 0));
        if (chapterDialog.loadingView != null) chapterDialog.mainHandler.post(new DeferredChapterAction(this, (byte) 1));
    }
}
