package unnamed;

import com.selnotra.notestore.books.IntegritySessionManager;
import com.selnotra.notestore.books.LoginActivity;

/**
 * Runnable for LoginActivity; modes 0 and 1 both prepare the integrity session, any other mode
 * proceeds only if the activity allows it.
 */
public final class LoginRunnable implements Runnable {
    public final byte mode;
    public final LoginActivity activity;

    public LoginRunnable(LoginActivity loginActivity, byte b) {
        this.mode = (byte) (b & 255);
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                IntegritySessionManager.prepare(this.activity);
                return;
            case 1:
                IntegritySessionManager.prepare(this.activity);
                return;
            default:
                int i = LoginActivity.REQUEST_CODE;
                // proceed runs only when shouldProceed returns true; otherwise nothing happens.
                if (this.activity.shouldProceed()) {
                    this.activity.proceed();
                    return;
                }
                return;
        }
    }
}
