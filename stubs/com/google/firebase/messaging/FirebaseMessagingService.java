// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging): the service base class (an EnhancedIntentService). A delivery intent (action com.google.android.c2dm.intent.RECEIVE, the message in its extras) reaches onMessageReceived, a NEW_TOKEN intent reaches onNewToken.
package com.google.firebase.messaging;

import android.content.Intent;

public class FirebaseMessagingService extends EnhancedIntentService {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    public void onDeletedMessages() {}

    @Override
    public void handleIntent(Intent intent) {
        if (intent == null) return;
        // Only these two actions are handled, so onDeletedMessages is never called here, unlike
        // the SDK, which calls it for a deleted-messages delivery.
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
    }
}
