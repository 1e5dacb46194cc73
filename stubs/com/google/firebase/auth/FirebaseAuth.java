// Stands in for Firebase Authentication (com.google.firebase.auth): no account is ever signed in here; a sign-in
// answers through its failure path and sign-out has nothing to end.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Always null: there is no Firebase sign-in in this build. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    public void signOut() {}

    /** Fails: there is no Firebase project to check the credential against. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // The returned task has already failed, so any listener added to it gets this exception
        // and the credential is never checked.
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "Firebase sign-in is not available in this build."));
    }
}
