/*
 * Bridges the Play Integrity result to the server check. A token is posted with Volley as the
 * "token" form field, and the JSON reply is reduced to a result string and a success flag, both
 * passed to a ServerTokenRelay built around this object. A failed token request runs an
 * IntegrityErrorHandler on the activity's UI thread.
 */
package com.selnotra.notestore.books;

import com.android.volley.toolbox.StringRequest;
import com.selnotra.notestore.BookBoard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Takes the Play Integrity answer of LoginActivity: a token goes to the server, whose verdict
 * comes back through ServerTokenRelay; a failure goes to IntegrityErrorHandler.
 */
public class LoginActivity$2 implements PlayIntegrityHelper.IntegrityCallback {

    public static final String VERIFY_URL = "https://api.reader-service.example/public/uploads/verify_integrity.php";

    public final LoginActivity activity;

    public LoginActivity$2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String token) {
        verifyOnServer(token, new ServerTokenRelay(this));
    }

    @Override
    public void onFailure(String message) {
        activity.runOnUiThread(new IntegrityErrorHandler(this, message));
    }

    /** The server answers {"ok": true} for a genuine app, else {"ok": false, "reason": "..."}. */
    private void verifyOnServer(final String token, final LoginActivity.ServerTokenCallback callback) {
        // Every outcome reaches the callback exactly once. "ok" true gives ("OK", true). "ok"
        // false or missing gives the "reason" text with false, and that text is null when absent.
        // Unparsable JSON or a network error gives ("SERVER_ERROR", false).
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, VERIFY_URL,
                response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        boolean ok = json.optBoolean("ok", false);
                        callback.onServerTokenResult(ok ? "OK" : json.optString("reason", null), ok);
                    } catch (Exception e) {
                        callback.onServerTokenResult("SERVER_ERROR", false);
                    }
                },
                error -> callback.onServerTokenResult("SERVER_ERROR", false)) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these params form-encoded in the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                return params;
            }
        };
        // The queue comes from BookBoard; Volley delivers the listeners above on the main thread.
        BookBoard.getRequestQueue(activity).add(request);
    }
}
