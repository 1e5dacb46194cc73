// Stands in for Firebase Sessions (com.google.firebase.sessions, not served here): the stored session data; only what the
// merged dispatchers name. No session data is stored here.
package com.google.firebase.sessions;

public final class SessionData {
    private SessionData() {
    }

    /** The class's serializer factory (a lazy default); no serializer is made here. */
    public static Object a() {
        return null;
    }
}
