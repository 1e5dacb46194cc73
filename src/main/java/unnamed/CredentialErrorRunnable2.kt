package unnamed

import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.domerrors.UnknownError
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController

class CredentialErrorRunnable2(val controller: CredentialProviderCreatePublicKeyCredentialController, val error: Throwable, val kind: Byte) :
    Runnable {
    override fun run() {
        // Kind 0 reports a generic unknown create error, and any other kind reports a DOM
        // exception with UnknownError; both keep the throwable's message.
        when (kind.toInt()) {
            0 -> {
                val callback = controller.f
                callback.a(CreateCredentialUnknownException(error.message))
            }

            else -> {
                val callback = controller.f
                callback
                    .a(CreatePublicKeyCredentialDomException(UnknownError(), error.message))
            }
        }
    }
}
