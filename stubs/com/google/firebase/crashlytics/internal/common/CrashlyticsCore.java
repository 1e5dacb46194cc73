// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the Crashlytics core.
// Reports stay on the device: a queued log line goes to logcat, the other background steps do nothing.
package com.google.firebase.crashlytics.internal.common;

import android.util.Log;

import java.util.Map;

public class CrashlyticsCore {
    private static final String TAG = "FirebaseCrashlytics";

    /** Writes [message], logged at [timestamp] (ms), to the session log of [core]. */
    public static void e(CrashlyticsCore core, long timestamp, String message) {
        if (core == null || message == null) return;
        Log.d(TAG, timestamp + " " + message);
    }

    /** A background step of the core; nothing is recorded here. */
    public static Object b(CrashlyticsCore core) {
        return null;
    }

    /** Records a non-fatal exception with its custom keys; nothing is recorded here. */
    public static void i(CrashlyticsCore core, Throwable throwable, Map<?, ?> keys) {
    }

    /** Sets custom keys; nothing is recorded here. */
    public static void h(CrashlyticsCore core, Map<String, String> keys) {
    }

    /** Records a non-fatal exception; nothing is recorded here. */
    public static void c(CrashlyticsCore core, Throwable throwable) {
    }

    /** Writes a log line; nothing is recorded here. */
    public static void d(CrashlyticsCore core, String message) {
    }
}
