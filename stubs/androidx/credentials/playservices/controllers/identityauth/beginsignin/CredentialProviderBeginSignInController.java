// Stands in for androidx.credentials play-services-auth 1.5 (its identityauth/identitycredentials controllers are not served
// here): the one-tap begin-sign-in controller; it only holds the caller's callback and executor, through which every outcome is answered.
package androidx.credentials.playservices.controllers.identityauth.beginsignin;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;

import java.util.concurrent.Executor;

public final class CredentialProviderBeginSignInController {
    private final CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback;
    private final Executor executor;

    public CredentialProviderBeginSignInController(
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public CredentialManagerCallback<GetCredentialResponse, GetCredentialException> e() {
        return callback;
    }

    public Executor f() {
        return executor;
    }
}
