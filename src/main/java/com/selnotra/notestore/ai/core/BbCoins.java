/*
 * Spends and refunds coins through the same add-coins GET on the shared Volley queue, with amount
 * -5 and +5. A reply whose status is true counts as paid and records the application context and
 * user id. Any other reply is read as too few coins, and a request error becomes onError with
 * ai_blocked. refund uses and clears only the most recent paid spend, so a refund follows at most
 * one spend, and a second call does nothing.
 */
package com.selnotra.notestore.ai.core;

import android.content.Context;

import com.android.volley.Response;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.BookBoard$4;
import com.selnotra.notestore.R;

import org.json.JSONObject;

/**
 * Pays for one AI answer with BB coins through the server's add-coins page (a negative amount),
 * and gives the last payment back when the answer could not be delivered.
 */
public final class BbCoins {
    /** Coins one AI answer costs. */
    public static final int COST = 5;

    /** Context and user of the last successful spend, for {@link #refund()}. */
    private static Context lastContext;
    /**
     * Only the latest paid spend is kept; a newer spend overwrites the older one.
     */
    private static String lastUserId;

    public interface SpendCallback {
        void onSpent();

        void onInsufficient();

        void onError(int messageRes);
    }

    private BbCoins() {
    }

    public static void spend(Context context, SpendCallback callback) {
        final Context app = context.getApplicationContext();
        final String userId = BookBoard.currentUserId();
        // With COST at 5 the query ends in amount=-5; a refund sends the same amount without the
        // minus.
        String url = "https://api.example/api/add-coins?user_id=" + userId + "&amount=-" + COST;
        // Method 0 is Volley's GET; Volley delivers the reply on the main thread.
        BookBoard.getRequestQueue(app).add(new BookBoard$4(0, url, null, (Response.Listener<JSONObject>) response -> {
            // A missing or false status is treated as too few coins, not as an error.
            if (response.optBoolean("status")) {
                lastContext = app;
                lastUserId = userId;
                callback.onSpent();
            } else {
                callback.onInsufficient();
            }
        }, error -> callback.onError(R.string.ai_blocked)));
    }

    /** Gives back the coins of the last spend; does nothing when there is none. */
    public static void refund() {
        // Read and cleared before sending, so two refunds in a row send at most one request.
        Context app = lastContext;
        String userId = lastUserId;
        lastContext = null;
        lastUserId = null;
        if (app == null) return;
        String url = "https://api.example/api/add-coins?user_id=" + userId + "&amount=" + COST;
        // The refund's reply and any error are ignored.
        BookBoard.getRequestQueue(app).add(new BookBoard$4(0, url, null, response -> { }, error -> { }));
    }
}
