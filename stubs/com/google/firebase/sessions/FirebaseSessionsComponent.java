// Stands in for Firebase Sessions (com.google.firebase.sessions, not served here): the sessions component and its main
// module; only the corruption handler of the session-data store that the merged dispatchers name.
package com.google.firebase.sessions;

import androidx.datastore.core.CorruptionException;

public interface FirebaseSessionsComponent {
    final class MainModule {
        private MainModule() {
        }

        /** A corrupt session-data file is replaced by the serializer's default value. */
        public static Object b(SessionDataSerializer serializer, CorruptionException e) {
            return serializer.getDefaultValue();
        }
    }
}
