/*
 * Changes only the headers of a standard Volley JSON request, adding the session token as a bearer
 * Authorization header each time the request is sent.
 */
package com.selnotra.notestore.books.bookDetail;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selnotra.notestore.BookBoard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** A coins request (get-coins / add-coins) of the book detail screen, sent with the user's session token. */
public class BookDescriptionNewActivity$GiftBottomSheetDialog$1 extends JsonObjectRequest {

    public BookDescriptionNewActivity$GiftBottomSheetDialog$1(int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map replaces the default headers; the token is read when Volley builds the
        // request, not when this object is constructed.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + BookBoard.getAuthToken());
        return headers;
    }
}
