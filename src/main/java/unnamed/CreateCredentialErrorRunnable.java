package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnknownException;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

/**
 * Reports a credential creation error to the controller's callback; the kind byte picks whether a
 * null exception is replaced.
 */
public final class CreateCredentialErrorRunnable implements Runnable {
    public final byte kind;
    public final CreateDigitalCredentialController controller;
    public final CreateCredentialException exception;

    public CreateCredentialErrorRunnable(CreateDigitalCredentialController controller, CreateCredentialException exception, byte kind) {
        this.kind = kind;
        this.controller = controller;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // Any nonzero kind substitutes an unknown-error exception when none was given; kind 0
        // forwards the exception as is, even null.
        if (this.kind != 0) {
            CreateCredentialException createCredentialException = this.exception;
            this.controller.d().onError(createCredentialException == null
                    ? new CreateCredentialUnknownException("Unexpected configuration error")
                    : createCredentialException);
            return;
        }
        this.controller.d().onError(this.exception);
    }
}
