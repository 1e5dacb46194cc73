package com.selnotra.notestore;

import android.net.Uri;

import com.selnotra.notestore.utils.FolderScanHelper;

/**
 * Runnable run for an activity, chosen by kind. Kind 3 scans the Settings backup folder on the
 * executor; the scan callback reports progress and the end back on the UI thread.
 */
public final class ActivityUpdateRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object arg;

    public ActivityUpdateRunnable(Object target, Object arg, byte kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                SettingActivity settingActivity = (SettingActivity) this.target;
                FolderScanHelper.scanFolder(settingActivity, (Uri) this.arg, new SettingActivityScanCallback(settingActivity));
                return;
            default:
                return;
        }
    }
}
