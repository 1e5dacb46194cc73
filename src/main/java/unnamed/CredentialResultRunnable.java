package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

public final class CredentialResultRunnable implements Runnable {
    public final byte kind;
    public final CredentialManagerCallback callback;
    public final GetCredentialException error;

    public CredentialResultRunnable(final CredentialManagerCallback callback, final GetCredentialException error, final byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        final byte kind = this.kind;
        final GetCredentialException error = this.error;
        final CredentialManagerCallback callback = this.callback;
        switch (kind) {
            // Any kind except 0 and 1 substitutes an unknown error when none was given, so the
            // callback never gets null on this path.
            default: {
                GetCredentialException reported = error;
                if (error == null) {
                    reported = new GetCredentialUnknownException("No provider data returned");
                }
                callback.a(reported);
                break;
            }
            // Kinds 0 and 1 pass the stored error through unchanged, even when it is null.
            case 1: {
                callback.a(error);
                break;
            }
            case 0: {
                final int controllerFlags = CredentialProviderGetDigitalCredentialController.j;
                callback.a(error);
                break;
            }
        }
    }
}
