package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

/**
 * Runnable that hands a stored GetCredentialResponse to a CredentialManagerCallback, for posting
 * the result onto another executor or thread.
 */
public final class CredentialResultRunnable2 implements Runnable {
    public final byte mode;
    public final CredentialManagerCallback callback;
    public final GetCredentialResponse response;

    public CredentialResultRunnable2(CredentialManagerCallback credentialManagerCallback, GetCredentialResponse getCredentialResponse, byte b) {
        this.mode = (byte) (b & 255);
        this.callback = credentialManagerCallback;
        this.response = getCredentialResponse;
    }

    @Override
    public final void run() {
        // Both branches deliver the same response to the callback; mode only decides whether the
        // controller's static field is read first.
        switch (this.mode) {
            case 0:
                int i = CredentialProviderGetRestoreCredentialController.f;
                this.callback.onResult(this.response);
                return;
            default:
                this.callback.onResult(this.response);
                return;
        }
    }
}
