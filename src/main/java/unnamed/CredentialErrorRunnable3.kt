package unnamed

import androidx.credentials.exceptions.domerrors.EncodingError
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import org.json.JSONException

class CredentialErrorRunnable3(
    val controller: CredentialProviderCreatePublicKeyCredentialController,
    val error: JSONException,
    val id: Byte
) : Runnable {
    /**
     * Id 0 passes the message as it is, which may be null; other ids use "Unknown error" when the
     * message is null or empty.
     */
    override fun run() = when (id) {
        // Throws if the controller's callback was never set.
        0.toByte() -> (controller.f
            ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")).a(
            CreatePublicKeyCredentialDomException(
                EncodingError(), error.message
            )
        )
        else -> (controller.f
            ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")).a(
            error.message?.takeIf { it.length > 0 }
                ?.let { CreatePublicKeyCredentialDomException(EncodingError(), it) }
                ?: CreatePublicKeyCredentialDomException(EncodingError(), "Unknown error")
        )
    }
}
