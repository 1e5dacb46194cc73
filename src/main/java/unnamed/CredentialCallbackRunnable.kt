package unnamed

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl

import kotlin.jvm.internal.Ref

/**
 * Runs the credential callback step chosen by action on whatever thread posts it.
 */
class CredentialCallbackRunnable(
    val callback: CredentialManagerCallback<Any?, Any>,
    val resultRef: Ref.ObjectRef<Any?>,
    val action: Byte,
) : Runnable {
    override fun run() {
        when (action) {
            // ACTION_RESTORE hands the stored result straight to the callback; every other value
            // goes through the provider's handler with the same ref.
            ACTION_RESTORE -> callback.a(resultRef.element)
            else -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(
                callback,
                resultRef
            )
        }
    }
    companion object {
        const val ACTION_RESTORE = 0.toByte()
    }
}
