/*
 * Reads the server's maintenance status. check and load queue a Volley request whose answers go to
 * MaintenanceResponseHandler, passed as both success and error listener with the retry address and
 * callback. cachedStatus rebuilds a Status from the "bb_maintenance_gate" preferences, and
 * getStatus reads only that copy, never the network.
 */
package com.selnotra.notestore.dashboard;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;
import com.selnotra.notestore.BookBoard;

import unnamed.MaintenanceResponseHandler;

/**
 * The server's maintenance switch: "lock" keeps users on the maintenance screen, "notice" shows a
 * one-time sheet, "ok" lets them in. The last answer is kept in "bb_maintenance_gate" and used
 * while the server cannot be reached.
 */
public class MaintenanceGate {

    public static final String STATUS_URL = "https://api.notes-shop.example/public/uploads/sellerapp/loadundermaintainance.php";

    /** Receives the maintenance status. */
    public interface Callback {
        void onStatus(Status status);
    }

    /** One maintenance status: its mode ("lock", "notice", "ok"), texts and time window. */
    public static class Status {
        public final String mode;
        public final String type;
        public final String title;
        public final String message;
        public final String fromDisplay;
        public final String toDisplay;
        public final String from;
        public final String to;
        public final String until;

        public Status(String mode, String title, String message, String fromDisplay, String toDisplay) {
            this.mode = mode;
            // type, from, to and until repeat mode and the display times, so callers can read
            // either name.
            this.type = mode;
            this.title = title;
            this.message = message;
            this.fromDisplay = fromDisplay;
            this.toDisplay = toDisplay;
            this.from = fromDisplay;
            this.to = toDisplay;
            this.until = toDisplay;
        }
    }

    /** The last status the server gave; "ok" when it never answered. */
    public static Status cachedStatus(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("bb_maintenance_gate", Context.MODE_PRIVATE);
        // With nothing saved, the status reads as "ok" with empty texts, so a first start without
        // a server answer never locks users out.
        return new Status(prefs.getString("mode", "ok"), prefs.getString("title", ""), prefs.getString("message", ""),
                prefs.getString("from_display", ""), prefs.getString("to_display", ""));
    }

    public static Status getStatus(Context context) {
        return cachedStatus(context);
    }

    /**
     * Asks the server for the status. url is fetched first; when it fails and retryUrl is set,
     * retryUrl is fetched once more; after that the cached status answers.
     */
    public static void fetchStatus(Context context, String url, String retryUrl, Callback callback) {
        // One handler class receives both outcomes; each instance carries the retry address and
        // the callback.
        StringRequest request = new StringRequest(url, new MaintenanceResponseHandler(retryUrl, context, callback),
                new MaintenanceResponseHandler(retryUrl, context, callback));
        // This keeps Volley from storing or serving this answer from its own cache, so every check
        // reaches the server.
        request.setShouldCache(false);
        BookBoard.getRequestQueue(context).add(request);
    }

    /** A fresh check that goes past any HTTP cache, then the plain address once more. */
    public static void check(Context context, Callback callback) {
        // The timestamp query makes each address unique, so no HTTP cache can answer it. The retry
        // uses the plain address.
        fetchStatus(context, STATUS_URL + "?t=" + System.currentTimeMillis(), STATUS_URL, callback);
    }

    /** Refreshes the cached status in the background (the home screen calls this on start). */
    public void load(String url) {
        if (BookBoard.instance != null) {
            // The callback ignores the status; the request matters only for what it leaves cached.
            // Without the application instance, nothing is fetched.
            fetchStatus(BookBoard.instance, url, null, status -> { });
        }
    }
}
