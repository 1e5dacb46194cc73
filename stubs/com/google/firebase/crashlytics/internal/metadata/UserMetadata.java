// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): the user's custom keys and
// rollouts; reports stay on the device, so nothing is written.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.List;
import java.util.Map;

public class UserMetadata {
    /** Writes the session's user id, custom keys and rollouts; nothing is written here. */
    /** Writes the session's rollouts; nothing is written here. */
    public static void b(UserMetadata metadata, List<?> rollouts) {
    }

    public static void c(UserMetadata metadata, String sessionId, Map<?, ?> keys, List<?> rollouts) {
    }
}
