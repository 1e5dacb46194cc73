package com.selnotra.notestore.books.bookDetail;

import android.app.Dialog;
import android.view.View;


/**
 * Opens the outline entry's page and hands over the dialog that listed it.
 */
public final class OutlineEntryClickListener implements View.OnClickListener {
    public final BookChapterDialog$11 owner;
    public final Dialog dialog;
    public final int page;

    public OutlineEntryClickListener(BookChapterDialog$11 owner, Dialog dialog, int page) {
        this.owner = owner;
        this.dialog = dialog;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        BookChapterDialog chapterDialog = this.owner.chapterDialog;

        chapterDialog.openPage(this.page, this.dialog);
    }
}
