package com.selnotra.notestore.books.bookDetail;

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
                ToastUtils.show(2131956006, 0, ((BookChapterDialog$5) okhttp3Callback).chapterDialog.appContext);
                return;
            default:
                BookChapterDialog bookChapterDialog = ((BookChapterDialog$7) okhttp3Callback).chapterDialog;
                if (bookChapterDialog.isAdded()) {
                    CustomToast customToast = new CustomToast(bookChapterDialog.appContext);
                    customToast.message = LocaleHelper.getLocalizedString(2131955593);
                    customToast.show();
                    return;
                }
                return;
        }
    }
}
