package unnamed

import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController

/**
 * Reports a failed public key credential creation to the controller's callback;
 * [kind] picks which error is sent.
 */
class CredentialErrorRunnable(val controller: CredentialProviderCreatePublicKeyCredentialController, val kind: Byte) : Runnable {

    override fun run() {
        when (kind.toInt()) {
            0 -> {
                // Kind 0 reports null bytes from the fido module as a DOM UnknownError.
                controller.callback.onError(
                    CreatePublicKeyCredentialDomException(
                    androidx.credentials.exceptions.domerrors.UnknownError(),
                    "Upon handling create public key credential response, fido module giving null bytes indicating internal error",
                ),
                )
                return
            }
            else -> {
                // Any other kind is reported as a selector launch failure, with a hint that the
                // context should be an Activity.
                controller.callback.onError(CreateCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
                return
            }
        }
    }
}
