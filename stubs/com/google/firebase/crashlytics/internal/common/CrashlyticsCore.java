// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the core's background steps
// that merged dispatchers run (custom keys, a non-fatal exception, a log line); reports stay on the device, so each
// step keeps nothing.
package com.google.firebase.crashlytics.internal.common;

import java.util.Map;

public final class CrashlyticsCore {
    /** Sets custom keys. */
    public static void h(CrashlyticsCore core, Map<String, String> keys) {
    }

    /** Records a non-fatal exception. */
    public static void c(CrashlyticsCore core, Throwable throwable) {
    }

    /** Writes a log line. */
    public static void d(CrashlyticsCore core, String message) {
    }
}
