// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the remote-config listener;
// crash reports stay on the device, so nothing listens for remote config.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsRemoteConfigListener {
}
