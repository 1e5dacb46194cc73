// Stands in for androidx.credentials play-services-auth 1.5 (its identityauth/identitycredentials controllers are not served
// here): the create-digital-credential controller; it only holds the caller's callback, through which every outcome is answered.
package androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.CreateCredentialException;

public final class CreateDigitalCredentialController {
    private final CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback;

    public CreateDigitalCredentialController(
            CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        this.callback = callback;
    }

    public CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> d() {
        return callback;
    }
}
