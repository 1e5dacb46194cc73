package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

/**
 * Runnable that reports a credential result to the callback, chosen by kind: 0 to 7 forward to
 * provider helpers, and 8 and above report unknown errors.
 */
public final class CredentialCallbackRunnable2 implements Runnable {
    public final CredentialManagerCallback callback;
    public final byte kind;

    public CredentialCallbackRunnable2(CredentialManagerCallback callback, byte b) {
        this.kind = b;
        this.callback = callback;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        switch (b) {
            case 0:
                CredentialProviderPlayServicesImpl.$r8$lambda$hCjUIdJpkFZZ_R4jPEVDfW9xTXk(credentialManagerCallback);
                return;
            case 1:
                CredentialProviderPlayServicesImpl.$r8$lambda$eKxW_gs1lUPICybr1syVFaQsVp0(credentialManagerCallback);
                return;
            case 2:
                CredentialProviderPlayServicesImpl.$r8$lambda$Qhj5bSmYMsKY2IK3G30xvMhtcXQ(credentialManagerCallback);
                return;
            case 3:
                CredentialProviderPlayServicesImpl.$r8$lambda$v5kLi_w59Ybz8Cu6DmJc3hm3YW4(credentialManagerCallback);
                return;
            case 4:
                CredentialProviderPlayServicesImpl.$r8$lambda$ZmeORH0b9a1FJ17DY04w0WU6DDE(credentialManagerCallback);
                return;
            case 5:
                CredentialProviderPlayServicesImpl.$r8$lambda$27hAKj8hhFiHQnNA1lTKsiG_Oxw(credentialManagerCallback);
                return;
            case 6:
                CredentialProviderPlayServicesImpl.$r8$lambda$e26_TJ45BetGQtJZIcAQ5s9rm3c(credentialManagerCallback);
                return;
            case 7:
                CredentialProviderPlayServicesImpl.$r8$lambda$v2_cK85gsZZQw32xnN1qU13GbKQ(credentialManagerCallback);
                return;
            case 8:
                // Kind 8 means the selector UI could not be launched; the message points at a
                // context that is not an Activity.
                int i = GetCredentialController.j;
                credentialManagerCallback.a(new GetCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            // Every kind above 8 reports that the provider returned no data.
            default:
                credentialManagerCallback.a(new GetCredentialUnknownException("No provider data returned."));
                return;
        }
    }
}
