// Stands in for Firebase Authentication (com.google.firebase.auth): no account is ever signed in here; sign-out has nothing to end.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Always null: there is no Firebase sign-in in this build. */
    public Object getCurrentUser() {
        return null;
    }

    public void signOut() {}
}
