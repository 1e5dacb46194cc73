// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the session report coordinator;
// no report is ever sent, so a finished send always counts as not sent.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public final class SessionReportingCoordinator {
    public static boolean d(SessionReportingCoordinator coordinator, Task<?> task) {
        return false;
    }
}
