// Stands in for Firebase Authentication (com.google.firebase.auth): a signed-in user; none exists in this build.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getEmail();

    public abstract String getDisplayName();
}
