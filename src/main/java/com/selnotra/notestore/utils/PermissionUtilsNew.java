/*
 * Chooses the runtime permissions for the device's Android version and reports whether all of them
 * are granted. The storage check lets API 29 and later through without asking the system.
 */
package com.selnotra.notestore.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/** The storage permissions the book downloads need on this Android version. */
public final class PermissionUtilsNew {

    /**
     * Fixed once, when the class loads. API 33 and later ask only for POST_NOTIFICATIONS; older
     * versions ask for read and write access to external storage.
     */
    public static final String[] REQUIRED_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.POST_NOTIFICATIONS}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Another name for the same array, so a change through either name shows through both.
     */
    public static final String[] permissions = REQUIRED_PERMISSIONS;

    private PermissionUtilsNew() {
    }

    /**
     * Stops at the first permission that is not granted. An empty list would give true.
     */
    public static boolean hasPermissions(Context context) {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** From Android 10 the app's own folders need no permission. */
    public static boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT >= 29 || hasPermissions(context);
    }
}
