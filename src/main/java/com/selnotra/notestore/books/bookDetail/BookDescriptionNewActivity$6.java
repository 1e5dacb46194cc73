/*
 * Removes the sample file and resets the sample task to status 0, then refreshes the purchase
 * label and the download button so the screen offers the download again.
 */
package com.selnotra.notestore.books.bookDetail;

import com.selnotra.notestore.BaseActivity;

import java.io.File;

/**
 * Deletes the sample file of this book once storage access is granted (101), so it downloads
 * afresh next time.
 */
class BookDescriptionNewActivity$6 implements BaseActivity.PermissionListener {
    public final BookDescriptionNewActivity activity;

    public BookDescriptionNewActivity$6(BookDescriptionNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(int result) {
        if (result != 101 || activity.sampleDownloadTask == null) return;
        File file = new File(activity.sampleDownloadTask.getFilePath());
        if (file.exists()) file.delete();
        // The reset and refresh happen even when no file existed, so the screen always ends in the
        // not-downloaded state.
        activity.sampleDownloadTask.status = 0;
        activity.updatePurchaseLabel();
        activity.updateDownloadButton();
    }
}
