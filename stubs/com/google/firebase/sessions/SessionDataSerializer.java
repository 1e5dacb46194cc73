// Stands in for Firebase Sessions (com.google.firebase.sessions, not served here): the DataStore serializer of the stored
// session data; only what the merged dispatchers name. No session data is stored here.
package com.google.firebase.sessions;

public final class SessionDataSerializer {
    /** The value a fresh or unreadable store starts from. */
    public Object getDefaultValue() {
        // Null here, so MainModule.b also hands back null for a corrupt store.
        return null;
    }
}
