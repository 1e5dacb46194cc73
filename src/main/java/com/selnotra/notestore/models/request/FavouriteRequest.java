/*
 * Gson body pairing a store book id with a user id; one body serves both adding and removing.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Body of add-remove-wishlist-book. */
public class FavouriteRequest {
    /**
     * Unset ids go out as 0, since primitive ints are always serialized.
     */
    @SerializedName("book_id")
    private int bookId;
    @SerializedName("user_id")
    private int userId;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
