package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.NoCredentialException;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

public final class CredentialResultRunnable3 implements Runnable {
    public final byte kind;
    public final CredentialManagerCallback callback;
    public final Exception error;

    public CredentialResultRunnable3(CredentialManagerCallback callback, Exception error, byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Exception error = this.error;
        CredentialManagerCallback callback = this.callback;
        switch (kind) {
            // Kind 0 reports the error to the callback, passing NoCredentialException through and
            // wrapping any other error as an unknown failure.
            case 0:
                int initFlag = CredentialProviderGetRestoreCredentialController.f;
                // Only the error message is carried into the unknown exception; error must not be
                // null or getMessage throws.
                callback.onError(error instanceof NoCredentialException ? (GetCredentialException) error : new GetCredentialUnknownException(error.getMessage()));
                return;
            default:
                // The provider's failure lambda (credentials 1.5; the served 1.3 has none) hands the
                // error to the callback.
                callback.onError(error);
                return;
        }
    }
}
