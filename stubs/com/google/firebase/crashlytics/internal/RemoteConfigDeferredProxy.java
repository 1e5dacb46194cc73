// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the deferred remote-config
// hook-up; with no Crashlytics there is nothing to subscribe the listener to.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public final class RemoteConfigDeferredProxy {
    private RemoteConfigDeferredProxy() {
    }

    public static void a(CrashlyticsRemoteConfigListener listener, Provider<?> provider) {
    }
}
