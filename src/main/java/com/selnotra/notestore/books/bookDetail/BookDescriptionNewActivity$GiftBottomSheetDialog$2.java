/*
 * Sends a Volley form POST with five fields: the sender's user id, the author id, the book id, and
 * the gift's name and coin cost taken from the GiftItem. The listeners passed in receive the raw
 * string reply.
 */
package com.selnotra.notestore.books.bookDetail;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a gift the user paid for in coins: who sent it, to which author, for which book, and the
 * gift and its cost.
 */
class BookDescriptionNewActivity$GiftBottomSheetDialog$2 extends StringRequest {
    public final String userId;
    public final String authorId;
    public final String bookId;
    public final GiftItem giftItem;

    public BookDescriptionNewActivity$GiftBottomSheetDialog$2(Response.Listener<String> listener, Response.ErrorListener errorListener, String userId, String authorId, String bookId, GiftItem giftItem) {
        // Method 1 is Volley's Request.Method.POST, so the map from getParams is sent as a
        // form-encoded body.
        super(1, "https://api.example/public/uploads/send_gift.php", listener, errorListener);
        this.userId = userId;
        this.authorId = authorId;
        this.bookId = bookId;
        this.giftItem = giftItem;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("author_id", authorId);
        params.put("book_id", bookId);
        params.put("gift", giftItem.name);
        // The cost is sent as decimal text, so a gift costing 50 coins goes out as "50".
        params.put("coins", String.valueOf(giftItem.cost));
        return params;
    }
}
