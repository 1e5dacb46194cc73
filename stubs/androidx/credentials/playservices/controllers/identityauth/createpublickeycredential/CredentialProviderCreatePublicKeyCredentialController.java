// Stands in for androidx.credentials play-services-auth 1.5 (its identityauth/identitycredentials controllers are not served
// here): the FIDO create-public-key controller; it only holds the caller's callback and executor, through which every outcome is answered.
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.CreateCredentialException;

import java.util.concurrent.Executor;

public final class CredentialProviderCreatePublicKeyCredentialController {
    public final CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> f;
    public final Executor g;

    public CredentialProviderCreatePublicKeyCredentialController(
            CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback, Executor executor) {
        this.f = callback;
        this.g = executor;
    }
}
