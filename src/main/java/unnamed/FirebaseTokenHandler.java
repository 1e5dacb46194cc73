package unnamed;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Firebase messaging callback that forwards new tokens and task results to static handlers chosen
 * by kind.
 */
public final class FirebaseTokenHandler implements FirebaseInstanceIdInternal.NewTokenListener, OnSuccessListener {
    public final byte kind;
    public final FirebaseMessaging messaging;

    public FirebaseTokenHandler(FirebaseMessaging firebaseMessaging, byte b) {
        this.kind = b;
        this.messaging = firebaseMessaging;
    }

    @Override // com.google.firebase.iid.internal.FirebaseInstanceIdInternal.NewTokenListener
    public final void onNewToken(String str) {
        FirebaseMessaging.c(this.messaging, str);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int i = this.kind;
        FirebaseMessaging firebaseMessaging = this.messaging;
        // Kind 1 expects a task with a Void result; every other kind expects a CloudMessage, and a
        // mismatch fails the cast.
        switch (i) {
            case 1:
                FirebaseMessaging.j(firebaseMessaging, (Void) obj);
                return;
            default:
                FirebaseMessaging.r(firebaseMessaging, (CloudMessage) obj);
                return;
        }
    }
}
