/*
 * Shows failure messages for two okhttp Callback owners, chosen by the action byte. Action 0 casts
 * the callback to BookChapterDialog$5 and shows a request-failed toast through ToastUtils. Any
 * other value casts it to BookChapterDialog$7 and shows a chapter-load-failed CustomToast only if
 * that dialog is still added. Both use the dialog's appContext rather than the dialog's own
 * context.
 */
package com.selnotra.notestore.books.bookDetail;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

import okhttp3.Callback;

import unnamed.ToastUtils;

public final class ErrorToastRunnable implements Runnable {
    public final byte action;
    public final Callback callback;

    public ErrorToastRunnable(Callback callback, byte b) {
        this.action = b;
        this.callback = callback;
    }

    @Override
    public final void run() {
        byte b = this.action;
        Callback okhttp3Callback = this.callback;

        switch (b) {
            case 0:
                ToastUtils.show(R.string.request_failed, 0, ((BookChapterDialog$5) okhttp3Callback).chapterDialog.appContext);
                return;
            default:
                BookChapterDialog bookChapterDialog = ((BookChapterDialog$7) okhttp3Callback).chapterDialog;
                if (bookChapterDialog.isAdded()) {
                    CustomToast customToast = new CustomToast(bookChapterDialog.appContext);
                    customToast.message = LocaleHelper.getLocalizedString(R.string.chapter_load_failed);
                    customToast.show();
                    return;
                }
                return;
        }
    }
}
