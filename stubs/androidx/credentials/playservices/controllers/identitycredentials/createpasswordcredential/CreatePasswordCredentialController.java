// Stands in for androidx.credentials play-services-auth 1.5 (its identityauth/identitycredentials controllers are not served
// here): the create-password controller; it only holds the caller's callback, through which every outcome is answered.
package androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.CreateCredentialException;

public final class CreatePasswordCredentialController {
    public final CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> e;

    public CreatePasswordCredentialController(CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        this.e = callback;
    }
}
