package unnamed;

import android.content.DialogInterface;

import com.selnotra.notestore.books.LoginActivity;

public final class LoginDialogListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final LoginActivity activity;

    public LoginDialogListener(LoginActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 abandons the login and closes the activity. Every other kind resets the retry
        // counter and tries again.
        switch (kind) {
            case 0: {
                int requestCode = LoginActivity.REQUEST_CODE;
                LoginActivity activity = this.activity;
                activity.cancelLogin();
                activity.finish();
                break;
            }
            default: {
                int requestCode = LoginActivity.REQUEST_CODE;
                LoginActivity activity = this.activity;
                // The counter is cleared before retryLogin so the new attempt starts from zero
                // retries.
                activity.retryCount = 0;
                activity.retryLogin();
                break;
            }
        }
    }
}
