package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.lifecycle.MutableLiveData;
import androidx.work.ConfigurationKt$createDefaultTracer$tracer$1;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Serves both as a Play Services failure listener and as a future resolver; which of the five
 * objects a slot holds depends on the mode and constructor used.
 */
public final class CredentialResultHandler implements OnFailureListener, CallbackToFutureAdapter.Resolver {
    // Selects which handler onFailure() runs.
    public final byte mode;
    public final Object first;
    public final Object second;
    public final Object fifth;
    public final Object fourth;
    public final Object third;

    public CredentialResultHandler(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, byte b) {
        this.mode = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    /**
     * Stores the callback in fifth and the cancellation signal in third, the slots onFailure()
     * reads in mode 1, so the slot order here must not change.
     */
    public CredentialResultHandler(GetCredentialRequest getCredentialRequest, GetCredentialController getCredentialController, CredentialManagerCallback credentialManagerCallback, Executor executor, CancellationSignal cancellationSignal) {
        this.mode = (byte) 1;
        this.first = getCredentialRequest;
        this.second = getCredentialController;
        this.fifth = credentialManagerCallback;
        this.fourth = executor;
        this.third = cancellationSignal;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((SerialExecutor) this.first).execute(new PurchaseResultRunnable((ConfigurationKt$createDefaultTracer$tracer$1) this.second, (String) this.third, (Function0) this.fourth, (MutableLiveData) this.fifth, completer));
        return Unit.INSTANCE;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        byte b = this.mode;
        Object obj = this.third;
        Object obj2 = this.fourth;
        Object obj3 = this.fifth;
        Object obj4 = this.second;
        Object obj5 = this.first;
        switch (b) {
            case 0:
                // Mode 0 hands the clear-state failure back with the request, signal, executor and
                // callback taken from their fixed slots.
                CredentialProviderPlayServicesImpl.$r8$lambda$1UTL_i4hwhJk_BYM4Zcx0ZRJ19w((CredentialProviderPlayServicesImpl) obj5, (ClearCredentialStateRequest) obj4, (CancellationSignal) obj, (Executor) obj2, (CredentialManagerCallback) obj3, exc);
                return;
            default:
                // Any mode other than 0 treats the failure as a failed credential fetch and
                // retries through a sign-in controller.
                int i = GetCredentialController.j;
                GetCredentialRequest getCredentialRequest = (GetCredentialRequest) obj5;
                Context context = ((GetCredentialController) obj4).e;
                CredentialManagerCallback credentialManagerCallback = (CredentialManagerCallback) obj3;
                Executor executor = (Executor) obj2;
                CancellationSignal cancellationSignal = (CancellationSignal) obj;
                // These getClass() calls only throw NullPointerException on a null exception,
                // companion or request before any work starts.
                exc.getClass();
                CredentialProviderPlayServicesImpl.Companion_2.getClass();
                getCredentialRequest.getClass();
                // A Google sign-in option goes through the sign-in intent; anything else begins sign-in.
                for (CredentialOption option : (List<CredentialOption>) getCredentialRequest.a) {
                    if (option instanceof GetSignInWithGoogleOption) {
                        // Only the first Google sign-in option matters; the method returns right
                        // after starting that flow, so the begin-sign-in fallback never also runs.
                        new CredentialProviderGetSignInIntentController(context).g(getCredentialRequest, cancellationSignal, executor, credentialManagerCallback);
                        return;
                    }
                }
                new CredentialProviderBeginSignInController(context).g(getCredentialRequest, cancellationSignal, executor, credentialManagerCallback);
                return;
        }
    }
}
