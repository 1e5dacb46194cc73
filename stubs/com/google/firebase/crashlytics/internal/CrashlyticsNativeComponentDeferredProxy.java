// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the deferred native
// crash component; there is no native component here.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    /** Takes the native component once it is available; none ever is here. */
    public static void b(CrashlyticsNativeComponentDeferredProxy proxy, Provider<?> provider) {
    }
}
