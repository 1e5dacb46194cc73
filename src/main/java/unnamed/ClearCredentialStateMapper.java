package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

/**
 * Bridges a clear-state response into the provider's handler, carrying the cancellation signal,
 * executor and callback captured at construction.
 */
public final class ClearCredentialStateMapper implements Function1 {
    public final Executor executor;
    public final CredentialManagerCallback callback;
    public final CancellationSignal signal;

    public ClearCredentialStateMapper(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.signal = cancellationSignal;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        Executor executor = this.executor;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        // The response argument must be a ClearCredentialStateResponse or the cast fails.
        return CredentialProviderPlayServicesImpl.$r8$lambda$nLqf08e3fIgSrrhjRatjutfw5fE(this.signal, executor, credentialManagerCallback, (ClearCredentialStateResponse) obj);
    }
}
