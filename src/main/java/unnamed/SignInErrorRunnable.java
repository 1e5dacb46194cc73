package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

/**
 * Both kinds behave the same: the stored exception is passed to the callback from the controller's
 * e(). As a Runnable it can be posted to run on another thread or executor.
 */
public final class SignInErrorRunnable implements Runnable {
    public final byte kind;
    public final CredentialProviderGetSignInIntentController controller;
    public final GetCredentialException exception;

    public SignInErrorRunnable(CredentialProviderGetSignInIntentController credentialProviderGetSignInIntentController, GetCredentialException getCredentialException, byte b) {
        this.kind = b;
        this.controller = credentialProviderGetSignInIntentController;
        this.exception = getCredentialException;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        GetCredentialException getCredentialException = this.exception;
        CredentialProviderGetSignInIntentController credentialProviderGetSignInIntentController = this.controller;
        switch (b) {
            case 0:
                int i = CredentialProviderGetSignInIntentController.i;
                credentialProviderGetSignInIntentController.e().onError(getCredentialException);
                return;
            default:
                int i2 = CredentialProviderGetSignInIntentController.i;
                credentialProviderGetSignInIntentController.e().onError(getCredentialException);
                return;
        }
    }
}
