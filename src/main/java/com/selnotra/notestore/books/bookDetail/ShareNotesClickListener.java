/*
 * Click handler that shares the stored text through AnswerShare.share for the BookChapterDialog
 * held by BookChapterDialog$4, and does nothing once that dialog is detached. It passes the
 * chapter title and an AdAndUserInfoRunnable with action 0, built from the same callback and text,
 * to AnswerShare.
 */
package com.selnotra.notestore.books.bookDetail;

import android.view.View;

import com.selnotra.notestore.render.AnswerShare;

public final class ShareNotesClickListener implements View.OnClickListener {
    public final BookChapterDialog$4 callback;
    public final String str;

    public ShareNotesClickListener(BookChapterDialog$4 callback, String str) {
        this.callback = callback;
        this.str = str;
    }

    @Override
    public final void onClick(View view) {
        BookChapterDialog$4 callback = this.callback;
        BookChapterDialog bookChapterDialog = callback.chapterDialog;
        if (!bookChapterDialog.isAdded()) return;
        AnswerShare.share(bookChapterDialog.getActivity(), this.str, null, bookChapterDialog.getChapterTitle(), new AdAndUserInfoRunnable(callback, this.str, (byte) 0));
    }
}
