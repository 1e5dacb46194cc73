// Stands in for androidx.credentials play-services-auth 1.5 (its identityauth controllers are not served here): the
// Google sign-in intent controller; it only holds the caller's callback, through which every outcome is answered.
package androidx.credentials.playservices.controllers.identityauth.getsigninintent;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;

public final class CredentialProviderGetSignInIntentController {
    public static int i;

    private final CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback;

    public CredentialProviderGetSignInIntentController(
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        this.callback = callback;
    }

    public CredentialManagerCallback<GetCredentialResponse, GetCredentialException> e() {
        return callback;
    }
}
