package com.selnotra.notestore

import com.selnotra.notestore.utils.FolderScanHelper

class SettingActivityScanCallback(val activity: SettingActivity) : FolderScanHelper.ScanCallback {

    override fun onScanProgress(i: Int) {
        // Scan progress arrives on a background thread; views are only touched via the UI thread.
        activity.runOnUiThread(StreakLoadTask(this, i, 0))
    }

    override fun onScanFinished(message: String) {
        activity.runOnUiThread(
            ScanStatusRunnable(
                this,
                message, 0
            )
        )
    }

    /**
     * Failure uses the same status runnable with mode 1 instead of 0.
     */
    override fun onScanFailed(error: String) {
        activity.runOnUiThread(
            ScanStatusRunnable(
                this,
                error, 1
            )
        )
    }
}
