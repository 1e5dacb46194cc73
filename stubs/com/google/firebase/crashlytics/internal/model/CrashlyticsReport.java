// Stands in for Firebase Crashlytics (not served here): a crash report; only the custom key-value attribute the app's merged comparator sorts by key. No report is ever made here.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
    public abstract static class CustomAttribute {
        public abstract String getKey();

        public abstract String getValue();
    }
}
