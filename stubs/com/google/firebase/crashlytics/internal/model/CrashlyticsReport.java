// Stands in for Firebase Crashlytics (not served here): a crash report; only the custom key-value attribute the app's merged comparator sorts by key. No report is ever made here.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
    /** A session of the report; only its event type is named by the app's merged runnable. */
    public abstract static class Session {
        /** One event (crash or non-fatal) of a session. */
        public abstract static class Event {
        }
    }

    public abstract static class CustomAttribute {
        public abstract String getKey();

        public abstract String getValue();
    }
}
