/*
 * Wraps ContextCompat.registerReceiver with RECEIVER_EXPORTED, so callers need no version check.
 */
package com.selnotra.notestore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Registers receivers for system broadcasts (such as DownloadManager's) with the export flag that
 * Android 13 and later require.
 */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Returns the current sticky broadcast that matches the filter, or null when there is
        // none.
        return ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }
}
