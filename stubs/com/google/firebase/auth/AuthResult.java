// Stands in for Firebase Authentication (com.google.firebase.auth): the result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    AdditionalUserInfo getAdditionalUserInfo();
}
