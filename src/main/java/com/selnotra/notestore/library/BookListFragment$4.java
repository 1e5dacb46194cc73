/*
 * Click handler that a BookListFragment installs on its LibraryBookAdapter. It opens a task that
 * has status 3 or any work id. Otherwise it asks the host activity for the download permissions
 * and lets a PermissionDownloadListener carry the task on.
 */
package com.selnotra.notestore.library;

import com.selnotra.notestore.dashboard.adapters.LibraryBookAdapter;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;

/**
 * Tap on a book of a BookListFragment: a finished download opens; otherwise the download starts
 * once the permissions it needs are granted.
 */
public final class BookListFragment$4 implements LibraryBookAdapter.OnItemClickListener {
    public final BookListFragment host;

    public BookListFragment$4(BookListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(DownloadTask downloadTask) {
        MyPurchasedBookNewActivity activity = host.hostActivity;
        // A missing, finishing or destroyed activity makes the tap a no-op, so no dialog or
        // download starts on a dead screen.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (downloadTask.status == 3 || downloadTask.taskId != null) {
            FileDownloader.openDownloadedTask(activity, downloadTask);
            return;
        }
        activity.runWithPermissions(BookListFragment.downloadPermissions(), new PermissionDownloadListener(this, downloadTask, 0));
    }
}
