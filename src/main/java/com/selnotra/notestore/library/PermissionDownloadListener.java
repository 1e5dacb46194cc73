package com.selnotra.notestore.library;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.utils.file_download.DownloadTask;

public final class PermissionDownloadListener implements BaseActivity.PermissionListener {
    public final BookListFragment$4 owner;
    public final DownloadTask task;
    public final int requestCode;

    public PermissionDownloadListener(BookListFragment$4 owner, DownloadTask task, int requestCode) {
        this.owner = owner;
        this.task = task;
        this.requestCode = requestCode;
    }

    @Override
    public final void onPermissionResult(int result) {
        // Only result code 101 starts the download; any other result drops the task without a
        // retry or message.
        if (result == 101) {
            owner.host.startDownload(task, requestCode);
        }
    }
}
