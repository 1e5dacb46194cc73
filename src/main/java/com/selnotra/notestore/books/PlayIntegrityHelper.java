/*
 * Wraps the Play Integrity API. newNonce makes a random request nonce, and requestToken sends it
 * through an IntegrityManager built on the application context. Both success and failure go to one
 * IntegrityTokenCallback built around the caller's IntegrityCallback.
 */
package com.selnotra.notestore.books;

import android.content.Context;
import android.util.Base64;

import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

import java.security.SecureRandom;

import unnamed.IntegrityTokenCallback;

/** Asks Google Play for an integrity token of this app and device. */
public final class PlayIntegrityHelper {

    /** Receives the token, or the message of the failure. */
    public interface IntegrityCallback {
        void onSuccess(String token);

        void onFailure(String message);
    }

    private PlayIntegrityHelper() {
    }

    /** A fresh random nonce, so a token cannot be replayed. */
    public static String newNonce() {
        // 24 random bytes encode to exactly 32 URL-safe Base64 characters, with no padding or line
        // breaks.
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static void requestToken(Context context, String nonce, IntegrityCallback callback) {
        IntegrityTokenCallback listener = new IntegrityTokenCallback(callback);
        // The application context keeps the manager from holding on to the context passed in.
        IntegrityManagerFactory.create(context.getApplicationContext())
                .requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonce).build())
                .addOnSuccessListener(listener)
                .addOnFailureListener(listener);
    }
}
