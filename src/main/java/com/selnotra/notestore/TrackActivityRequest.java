package com.selnotra.notestore;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import unnamed.MultiCallbackHandler;

/**
 * POST that reports the user as active along with the subscription flag and key; the values are
 * fixed when the request is built.
 */
class TrackActivityRequest extends StringRequest {
    public final String userId;
    public final String subscriptionFlag;
    public final String subscribeKey;

    public TrackActivityRequest(MultiCallbackHandler listener, MultiCallbackHandler errorListener, String userId, String subscriptionFlag, String subscribeKey) {
        super(Request.Method.POST, "https://api.reader-app.example/public/uploads/track/update_last_active.php", listener, errorListener);
        this.userId = userId;
        this.subscriptionFlag = subscriptionFlag;
        this.subscribeKey = subscribeKey;
    }

    @Override
    public Map<String, String> getParams() {
        // Sent as form body parameters, not headers, despite the variable name.
        Map<String, String> headers = new HashMap<>();
        headers.put("user_id", this.userId);
        headers.put("subscription_flag", this.subscriptionFlag);
        headers.put("subscribe_key", this.subscribeKey);
        return headers;
    }
}
