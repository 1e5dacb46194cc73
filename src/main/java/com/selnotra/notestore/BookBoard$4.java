/*
 * A Volley JsonObjectRequest that sends the current session token every time it goes out.
 * getHeaders builds a new map on each call, with an Authorization header set to "Bearer " plus
 * BookBoard.getAuthToken. With nobody signed in the token is empty, so the header reads just
 * "Bearer ".
 */
package com.selnotra.notestore;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** A JSON request of BookBoard's queue that carries the user's session token. */
public class BookBoard$4 extends JsonObjectRequest {

    public BookBoard$4(int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The token is read when the request is sent, not when it is built, so a sign-in that
        // happens after building still applies.
        headers.put("Authorization", "Bearer " + BookBoard.getAuthToken());
        return headers;
    }
}
