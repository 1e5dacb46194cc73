package com.selnotra.notestore.books;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.FcmTokenRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import unnamed.CryptoCallbackAdapter;

/**
 * Completion handler for the Google token task; on a non-null result it queues a server request
 * carrying loginId and the token.
 */
public final class GoogleTokenTaskListener implements OnCompleteListener {

    public final int loginId;
    public final LoginActivity activity;

    public GoogleTokenTaskListener(LoginActivity activity, int loginId) {
        this.activity = activity;
        this.loginId = loginId;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            // A successful task can still yield a null result, which is treated like a failure.
            if (task.getResult() != null) {
                String thirdPartyToken = (String) task.getResult();

                FcmTokenRequest security13 = new FcmTokenRequest(new CryptoCallbackAdapter((byte) 15), new CryptoCallbackAdapter((byte) 16), loginId, thirdPartyToken);

                BookBoard.getInstance(activity.getApplicationContext()).addToRequestQueue(security13);
                return;
            }
        }
        // The exception is read but not acted on, so a failed task ends here without notifying the
        // user.
        task.getException();
    }
}
