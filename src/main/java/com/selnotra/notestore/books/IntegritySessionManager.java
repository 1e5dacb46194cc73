/*
 * Holds the shared pieces of the sign-in device check. A private preferences file holds the
 * verified flag, and prepare asks PlayIntegrityHelper for a token with a fresh nonce, handing the
 * answer to a LoginActivity$2 bound to the calling activity.
 */
package com.selnotra.notestore.books;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The device check before sign-in: a Play Integrity token, checked by the server. A device that
 * passed is remembered ("session_verified" in "integrity_session").
 */
public final class IntegritySessionManager {

    /**
     * A single worker thread shared by all callers, so tasks given to it run one at a time, in
     * order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private IntegritySessionManager() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // The application context is used so the preferences do not hold on to the activity passed
        // in.
        return context.getApplicationContext().getSharedPreferences("integrity_session", Context.MODE_PRIVATE);
    }

    /** Starts the check; LoginActivity$2 takes the answer. */
    public static void prepare(LoginActivity activity) {
        PlayIntegrityHelper.requestToken(activity, PlayIntegrityHelper.newNonce(), new LoginActivity$2(activity));
    }
}
