/*
 * Sends the book id as the single form field of a POST to a fixed backend URL; Volley builds the
 * request body from getParams and hands the plain-text reply to the listener, or a failure to the
 * error listener.
 */
package com.selnotra.notestore;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST of the book id from Settings to the backend; the listener reads the plain-text answer.
 */
public class BookInfoRequest extends StringRequest {
    public final Context context;
    public final String bookId;

    public BookInfoRequest(Context context, Response.Listener listener, Response.ErrorListener errorListener, String bookId) {
        super(Request.Method.POST, "https://api.reader-app.example/public/uploads/book_info.php", listener, errorListener);
        this.context = context;
        this.bookId = bookId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The map holds only this one key, so the request body carries nothing besides the book
        // id.
        params.put("book_id", this.bookId);
        return params;
    }
}
