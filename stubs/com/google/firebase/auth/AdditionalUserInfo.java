// Stands in for Firebase Authentication (com.google.firebase.auth): what a sign-in learned about the user.
package com.google.firebase.auth;

public interface AdditionalUserInfo {
    boolean isNewUser();
}
