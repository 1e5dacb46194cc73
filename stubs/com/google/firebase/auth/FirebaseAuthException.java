// Stands in for Firebase Authentication (com.google.firebase.auth): a sign-in failure with its error code.
package com.google.firebase.auth;

/**
 * Extends RuntimeException here, whereas the SDK's class derives from a checked Exception through
 * FirebaseException.
 */
public class FirebaseAuthException extends RuntimeException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
