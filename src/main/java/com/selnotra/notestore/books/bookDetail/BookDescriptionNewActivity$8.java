/*
 * Sends a Volley form POST whose body carries the user id, title, message and book id as four form
 * fields; the listeners passed in receive the raw string reply.
 */
package com.selnotra.notestore.books.bookDetail;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The author's "notify my readers" request for a book: title, message and book id are posted for
 * the server to push to the author's followers.
 */
class BookDescriptionNewActivity$8 extends StringRequest {
    public final String userId;
    public final String title;
    public final String message;
    public final String bookId;

    public BookDescriptionNewActivity$8(Response.Listener<String> listener, Response.ErrorListener errorListener, String userId, String title, String message, String bookId) {
        // Method 1 is Volley's Request.Method.POST, so the map from getParams is sent as a
        // form-encoded body.
        super(1, "https://api.example/public/uploads/send_book_notification.php", listener, errorListener);
        this.userId = userId;
        this.title = title;
        this.message = message;
        this.bookId = bookId;
    }

    @Override
    public Map<String, String> getParams() {
        // Values are put exactly as given, and Volley encodes the map when it builds the body.
        // Each request object sends the same four fields every time.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("title", title);
        params.put("message", message);
        params.put("book_id", bookId);
        return params;
    }
}
