package unnamed

import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController

class CreateCredentialErrorNotifier(val controller: CredentialProviderCreatePublicKeyCredentialController, val error: CreateCredentialException, val kind: Byte) : java.lang.Runnable {
    override fun run() {
        when (kind) {
            // Every kind takes the same path and reports the error through controller.f.
            0.toByte() -> controller.f.a(error)
            1.toByte() -> controller.f.a(error)
            else -> controller.f.a(error)
        }
    }
}
