// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the Crashlytics core;
// reports stay on the device, so its background steps do nothing.
package com.google.firebase.crashlytics.internal.common;

import java.util.Map;

public class CrashlyticsCore {
    /** A background step of the core; nothing is recorded here. */
    public static Object b(CrashlyticsCore core) {
        return null;
    }

    /** Records a non-fatal exception with its custom keys; nothing is recorded here. */
    public static void i(CrashlyticsCore core, Throwable throwable, Map<?, ?> keys) {
    }
}
