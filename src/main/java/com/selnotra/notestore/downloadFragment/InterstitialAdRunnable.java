/*
 * Scans one folder with FolderScanHelper off the main thread and shows each progress count in the
 * fragment's status text. At the end it hands the final count, any failure message and the cancel
 * flag to the fragment's onScanFinished. All view work goes through the fragment's main handler.
 */
package com.selnotra.notestore.downloadFragment;

import android.content.Context;
import android.net.Uri;

import com.selnotra.notestore.utils.FolderScanHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a folder scan for the device tab on the import executor: the progress line and the end of
 * the scan go back to the fragment on the main thread.
 */
public final class InterstitialAdRunnable implements Runnable {
    public final DownloadAndSelfFragment fragment;
    public final Context context;
    public final Uri folderUri;
    public final AtomicBoolean cancelled;

    public InterstitialAdRunnable(DownloadAndSelfFragment fragment, Context context, Uri folderUri, AtomicBoolean cancelled) {
        this.fragment = fragment;
        this.context = context;
        this.folderUri = folderUri;
        this.cancelled = cancelled;
    }

    @Override
    public final void run() {
        // One-element array so the anonymous callback can record a failure message; it stays null
        // when the scan did not fail.
        final String[] error = {null};
        int imported = FolderScanHelper.scanFolder(context, folderUri, new FolderScanHelper.ScanCallback() {
            @Override
            public void onScanProgress(final int count) {
                // An interrupt of the worker thread is turned into the shared cancel flag, which
                // was also passed to scanFolder.
                if (Thread.currentThread().isInterrupted()) cancelled.set(true);
                fragment.mainHandler.post(() -> {
                    if (fragment.scanStatusText != null) {
                        fragment.scanStatusText.setText(String.valueOf(count));
                    }
                });
            }

            @Override
            public void onScanFinished(String message) {
            }

            @Override
            public void onScanFailed(String message) {
                error[0] = message;
            }
        }, cancelled);
        // Cleared on the worker thread right after scanFolder returns, ahead of the posted result.
        fragment.importCancelable.set(false);
        final int count = imported;
        fragment.mainHandler.post(() -> fragment.onScanFinished(count, error[0], cancelled.get()));
    }
}
