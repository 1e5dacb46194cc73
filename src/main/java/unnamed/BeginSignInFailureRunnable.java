package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

/**
 * Reports a begin-sign-in failure to the controller's callback; all classId values behave the
 * same.
 */
public final class BeginSignInFailureRunnable implements Runnable {
    public final byte classId;
    public final CredentialProviderBeginSignInController controller;
    public final GetCredentialException exception;

    public BeginSignInFailureRunnable(CredentialProviderBeginSignInController credentialProviderBeginSignInController, GetCredentialException getCredentialException, byte b) {
        this.classId = b;
        this.controller = credentialProviderBeginSignInController;
        this.exception = getCredentialException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.classId;
        GetCredentialException getCredentialException = this.exception;
        CredentialProviderBeginSignInController credentialProviderBeginSignInController = this.controller;
        switch (b) {
            case 0: {
                // The static j is read but unused in every branch.
                int j = CredentialProviderBeginSignInController.j;
                // Meant to be posted to whatever executor the caller picked, so the callback runs
                // there and not on the thread that raised the error.
                credentialProviderBeginSignInController.e().a(getCredentialException);
                return;
            }
            case 1: {
                int j = CredentialProviderBeginSignInController.j;
                credentialProviderBeginSignInController.e().a(getCredentialException);
                return;
            }
            default: {
                int j = CredentialProviderBeginSignInController.j;
                credentialProviderBeginSignInController.e().a(getCredentialException);
                return;
            }
        }
    }
}
