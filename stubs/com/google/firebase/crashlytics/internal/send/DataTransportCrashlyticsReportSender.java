// Stands in for Firebase Crashlytics (not served here): the report sender's transform of a report into the bytes it
// uploads, named by a merged callback of the app. No report is ever made here, so there is nothing to encode.
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public final class DataTransportCrashlyticsReportSender {
    private DataTransportCrashlyticsReportSender() {
    }

    public static byte[] a(CrashlyticsReport report) {
        return new byte[0];
    }
}
