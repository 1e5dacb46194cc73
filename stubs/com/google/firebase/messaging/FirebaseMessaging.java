// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging): there is no messaging server here, so token and topic requests answer through the Task's failure path.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    private static <T> Task<T> unavailable() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public Task<String> getToken() {
        return unavailable();
    }

    public Task<Void> deleteToken() {
        return unavailable();
    }

    public Task<Void> subscribeToTopic(String topic) {
        return unavailable();
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return unavailable();
    }

    /**
     * Always false here, and the setter below ignores its argument; the SDK starts from true and
     * keeps the value set.
     */
    public boolean isAutoInitEnabled() {
        return false;
    }

    public void setAutoInitEnabled(boolean enable) {}
}
