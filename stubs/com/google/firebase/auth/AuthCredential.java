// Stands in for Firebase Authentication (com.google.firebase.auth): a credential to sign in with.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }
}
