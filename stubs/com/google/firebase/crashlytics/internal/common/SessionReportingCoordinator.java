// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the session report coordinator;
// no report is ever sent, so a finished send always counts as not sent.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public final class SessionReportingCoordinator {
    /** Persists an event with its metadata; reports stay on the device and none is kept here. */
    public static void g(SessionReportingCoordinator coordinator, com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event event,
                         com.google.firebase.crashlytics.internal.metadata.EventMetadata metadata, boolean includeLogs) {
    }

    public static boolean d(SessionReportingCoordinator coordinator, Task<?> task) {
        return false;
    }
}
