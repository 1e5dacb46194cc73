// Stand-in for androidx.credentials.GetRestoreCredentialOption (credentials 1.5): the served credentials 1.3.0 lacks it.
// The app only tests options against this type; the constructor keeps the 1.5 signature.
package androidx.credentials;

import android.os.Bundle;

import java.util.Collections;

public final class GetRestoreCredentialOption extends CredentialOption {
    public final String requestJson;

    public GetRestoreCredentialOption(String requestJson) {
        // Empty bundles; the library's option carries the request JSON in them.
        super("androidx.credentials.TYPE_RESTORE_CREDENTIAL", new Bundle(), new Bundle(), false, false,
                Collections.emptySet(), CredentialOption.PRIORITY_DEFAULT);
        this.requestJson = requestJson;
    }
}
