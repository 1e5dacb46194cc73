/*
 * Removes the bought book's file and resets the purchased task to status 0, then refreshes the
 * purchase label and the download button so the screen offers the download again.
 */
package com.selnotra.notestore.books.bookDetail;

import com.selnotra.notestore.BaseActivity;

import java.io.File;

/**
 * Deletes the downloaded book file of this book once storage access is granted (101), so it downloads
 * afresh next time.
 */
class BookDescriptionNewActivity$7 implements BaseActivity.PermissionListener {
    public final BookDescriptionNewActivity activity;

    public BookDescriptionNewActivity$7(BookDescriptionNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(int result) {
        if (result != 101 || activity.purchasedDownloadTask == null) return;
        File file = new File(activity.purchasedDownloadTask.getFilePath());
        if (file.exists()) file.delete();
        // The reset and refresh happen even when no file existed, so the screen always ends in the
        // not-downloaded state.
        activity.purchasedDownloadTask.status = 0;
        activity.updatePurchaseLabel();
        activity.updateDownloadButton();
    }
}
