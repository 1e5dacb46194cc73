package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingTask implements java.lang.Runnable {
    public final FirebaseMessaging messaging;
    public final byte kind;

    public FirebaseMessagingTask(FirebaseMessaging messaging, byte kind) {
        this.kind = kind;
        this.messaging = messaging;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        // Kind 0 runs one messaging routine and any other value runs the other.
        if(kind == 0){
            FirebaseMessaging.b(messaging);
        } else {
            FirebaseMessaging.p(messaging);
        }
    }
}
