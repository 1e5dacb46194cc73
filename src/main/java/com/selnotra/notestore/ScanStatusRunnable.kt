/*
 * Posted from a folder scan's callback to report the outcome on the Settings screen.
 */
package com.selnotra.notestore

import android.widget.Toast

/**
 * The end of a Settings folder scan, on the UI thread: kind 0 finished (the message is shown on
 * the status line and as a toast), kind 1 failed (the error as a toast); both close the scan
 * dialog and refresh the backup status.
 */
class ScanStatusRunnable(
    private val callback: SettingActivityScanCallback,
    private val message: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        val activity = callback.activity
        if (activity.isFinishing || activity.isDestroyed) return
        // The status line may be absent; then only the toast shows the message.
        activity.scanStatusText?.text = message
        activity.dismissScanDialog()
        activity.updateBackupStatus()
        // Any kind other than 0 gets the long toast.
        Toast.makeText(activity, message, if (kind == 0) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
    }
}
