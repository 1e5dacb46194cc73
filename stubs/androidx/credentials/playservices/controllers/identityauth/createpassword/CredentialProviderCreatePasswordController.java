// Stands in for androidx.credentials play-services-auth 1.5 (its identityauth controllers are not served here): the
// save-password controller; it only holds the caller's callback, through which every outcome is answered.
package androidx.credentials.playservices.controllers.identityauth.createpassword;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.CreateCredentialException;

public final class CredentialProviderCreatePasswordController {
    public final CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> e;

    public CredentialProviderCreatePasswordController(
            CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        this.e = callback;
    }
}
