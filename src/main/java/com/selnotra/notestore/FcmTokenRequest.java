package com.selnotra.notestore;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST that sends the user's push token to the backend; the user id goes as a decimal string.
 */
public class FcmTokenRequest extends StringRequest {
    public final int userId;
    public final String fcmToken;

    public FcmTokenRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, int userId, String fcmToken) {
        super(Request.Method.POST, "https://api.reader-app.example/uploads/save_fcm_token.php", listener, errorListener);
        this.userId = userId;
        this.fcmToken = fcmToken;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> headers = new HashMap<>();
        headers.put("user_id", String.valueOf(this.userId));
        headers.put("fcm_token", this.fcmToken);
        return headers;
    }
}
