// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the core's
// queued "write this log line at this time" step. Reports stay on the device, so the line goes to logcat.
package com.google.firebase.crashlytics.internal.common;

import android.util.Log;

public class CrashlyticsCore {
    private static final String TAG = "FirebaseCrashlytics";

    /** Writes [message], logged at [timestamp] (ms), to the session log of [core]. */
    public static void e(CrashlyticsCore core, long timestamp, String message) {
        if (core == null || message == null) return;
        Log.d(TAG, timestamp + " " + message);
    }
}
