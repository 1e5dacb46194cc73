package unnamed

import android.os.CancellationSignal
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.internal.b
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.CredentialProviderBaseController
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.identitycredentials.GetCredentialException
import com.google.android.gms.tasks.OnFailureListener
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

/**
 * Reports a failed credential request to [callback]; tag 0 handles digital
 * credentials, tag 1 restore credentials.
 */
class CredentialFailureListener : OnFailureListener {
    @JvmField
    val tag: Byte

    @JvmField
    val cancellationSignal: CancellationSignal

    @JvmField
    val executor: Executor

    @JvmField
    val callback: CredentialManagerCallback<GetCredentialResponse, androidx.credentials.exceptions.GetCredentialException>

    constructor(
        cancellationSignal: CancellationSignal,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, androidx.credentials.exceptions.GetCredentialException>
    ) {
        this.tag = 1
        this.cancellationSignal = cancellationSignal
        this.executor = executor
        this.callback = callback
    }

    constructor(
        controller: CredentialProviderGetDigitalCredentialController,
        cancellationSignal: CancellationSignal,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, androidx.credentials.exceptions.GetCredentialException>
    ) {
        this.tag = 0
        this.cancellationSignal = cancellationSignal
        this.executor = executor
        this.callback = callback
    }

    /**
     * The failure is mapped to a GetCredentialException, and delivery is dropped once the
     * cancellation signal reports cancellation.
     */
    override fun onFailure(e: Exception) {
        when (this.tag.toInt()) {
            0 -> {
                val credentialException = when (e) {
                    is GetCredentialException -> {
                        // A GetCredentialException from Play Services never produces a result
                        // here: this branch always ends by throwing NullPointerException after the
                        // call.
                        b(e.message, null)
                        throw NullPointerException()
                    }

                    is ApiException -> {
                        when (e.statusCode) {
                            // Status 16 becomes a cancellation. Codes in
                            // CredentialProviderBaseController.b become interrupted, and all
                            // others become unknown with the whole exception in the message.
                            16 -> {
                                GetCredentialCancellationException(e.message)
                            }

                            in CredentialProviderBaseController.b -> {
                                GetCredentialInterruptedException(e.message)
                            }

                            else -> {
                                GetCredentialUnknownException("Get digital credential failed, failure: $e")
                            }
                        }
                    }

                    else -> {
                        GetCredentialUnknownException("Get digital credential failed, failure: $e")
                    }
                }
                // The check runs after the exception is built, so mapping happens even when the
                // result is then dropped.
                if (CredentialProviderPlayServicesImpl.Companion.a(this.cancellationSignal)) {
                    return
                }
                this.executor.execute(CredentialResultRunnable(this.callback, credentialException, 0))
            }

            else -> {
                // The exception sits in an ObjectRef that is handed to the runnable, which reads
                // element when it runs.
                val credentialExceptionRef =
                    Ref.ObjectRef<androidx.credentials.exceptions.GetCredentialException>()
                credentialExceptionRef.element =
                    GetCredentialUnknownException("Get restore credential failed for unknown reason, failure: ${e.message}")
                if (e is ApiException) {
                    // 40201 gets its own internal-service message. Any other ApiException status
                    // is reported with its code, and non-ApiException failures keep the default
                    // message.
                    if (e.statusCode == 40201) {
                        credentialExceptionRef.element =
                            GetCredentialUnknownException("The restore credential internal service had a failure, failure: ${e.message}")
                    } else {
                        credentialExceptionRef.element =
                            GetCredentialUnknownException("The restore credential service failed with unsupported status code, failure: ${e.message}, status code: ${e.statusCode}")
                    }
                }
                if (CredentialProviderPlayServicesImpl.Companion.a(this.cancellationSignal)) {
                    return
                }
                this.executor.execute(
                    CredentialCallbackRunnable(
                        this.callback as CredentialManagerCallback<Any?, Any>,
                        credentialExceptionRef as Ref.ObjectRef<Any?>,
                        0
                    )
                )
            }
        }
    }
}
