/*
 * Receives the Credential Manager result for Google sign-in. Only a CustomCredential of the Google
 * ID token type is accepted. Its ID token becomes a Firebase GoogleAuthProvider credential, and
 * the sign-in's completion goes to a LoginResultHandler registered with the activity, so it is
 * dropped once the activity stops. Every other path ends in fail, which decides on the UI thread
 * whether a toast is owed.
 */
package com.selnotra.notestore.books;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

import unnamed.LoginResultHandler;

/**
 * The Credential Manager's answer to the Google sign-in of LoginActivity: a Google ID token signs
 * in to Firebase (LoginResultHandler takes the result); anything else ends the loading with a
 * message, a cancel by the user without one.
 */
public class LoginActivity$6 implements CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
    public final LoginActivity activity;

    public LoginActivity$6(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GetCredentialResponse response) {
        Credential credential = response.getCredential();
        // Other credential kinds, such as a password credential, skip the block and end in
        // fail(true).
        if (credential instanceof CustomCredential
                && GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
            try {
                String idToken = GoogleIdTokenCredential.createFrom(credential.getData()).getIdToken();
                FirebaseAuth.getInstance()
                        .signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
                        .addOnCompleteListener(activity, new LoginResultHandler(activity));
                // Returning here keeps the failure path below from also firing; the loading stays
                // up for LoginResultHandler to deal with.
                return;
            } catch (Exception e) {
                // an unreadable token is reported like any other failed sign-in
            }
        }
        fail(true);
    }

    @Override
    public void onError(GetCredentialException e) {
        // A cancel by the user only hides the loading; any other GetCredentialException also shows
        // the login-failed toast.
        fail(!(e instanceof GetCredentialCancellationException));
    }

    private void fail(boolean tell) {
        // Posted to the UI thread because this callback may arrive on another thread. isUiActive
        // skips all UI work once the activity is finishing or destroyed, or the user cancelled the
        // login.
        activity.runOnUiThread(() -> {
            if (!activity.isUiActive()) {
                return;
            }
            activity.hideProgress();
            if (tell) {
                // The toast is built on the application context rather than the activity.
                CustomToast toast = new CustomToast(activity.getApplicationContext());
                toast.message = LocaleHelper.getString(R.string.login_failed);
                toast.show();
            }
        });
    }
}
