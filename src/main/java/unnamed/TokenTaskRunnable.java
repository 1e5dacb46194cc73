package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Sends one of four FirebaseMessaging static operations, chosen by kind, to a single completion
 * source. Any kind above 2 uses d.
 */
public final class TokenTaskRunnable implements Runnable {
    public final byte kind;
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource source;

    public TokenTaskRunnable(FirebaseMessaging firebaseMessaging, TaskCompletionSource taskCompletionSource, byte b) {
        this.kind = b;
        this.messaging = firebaseMessaging;
        this.source = taskCompletionSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        TaskCompletionSource taskCompletionSource = this.source;
        FirebaseMessaging firebaseMessaging = this.messaging;
        switch (b) {
            case 0:
                // The called operation is expected to complete the source. Nothing here sets a
                // result or an exception.
                FirebaseMessaging.i(firebaseMessaging, taskCompletionSource);
                break;
            case 1:
                FirebaseMessaging.h(firebaseMessaging, taskCompletionSource);
                break;
            case 2:
                FirebaseMessaging.e(firebaseMessaging, taskCompletionSource);
                break;
            default:
                FirebaseMessaging.d(firebaseMessaging, taskCompletionSource);
                break;
        }
    }
}
