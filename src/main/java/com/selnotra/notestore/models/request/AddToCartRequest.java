/*
 * Gson body asking the server to put a store book into a user's cart with a quantity.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Body of add-to-cart. */
public class AddToCartRequest {
    @SerializedName("book_id")
    private int bookId;
    @SerializedName("user_id")
    private int userId;
    /**
     * Primitive ints are always serialized, so an unset book id, user id or quantity goes out as
     * 0.
     */
    @SerializedName("quantity")
    private int quantity;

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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

}
