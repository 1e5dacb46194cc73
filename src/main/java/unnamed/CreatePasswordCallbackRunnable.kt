package unnamed

import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController

/**
 * Reports a credential-creation failure to the controller's callback.
 */
class CreatePasswordCallbackRunnable(
    private val controller: CreatePasswordCredentialController,
    private val exception: CreateCredentialException?,
    private val kind: Byte
) : Runnable {
    override fun run() {
        when (kind.toInt()) {
            0 -> {
                // Kind 0 allows a null exception and replaces it with an unknown-error exception
                // so the callback always receives one.
                val ex: CreateCredentialException = exception ?: CreateCredentialUnknownException("No provider data returned")
                controller.callback.a(ex)
            }
            else -> {
                // Other kinds need a non-null exception; a null one throws NullPointerException
                // here.
                controller.callback.a(exception!!)
            }
        }
    }
}
