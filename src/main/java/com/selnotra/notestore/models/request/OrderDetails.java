/*
 * Order half of a save-transaction body, paired with TransactionDetails for the payment half. The
 * book ids and the total amount travel as strings exactly as set, with no parsing or checking
 * here. userId is written as a number and is 0 when never set.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Order part of save-transaction. */
public class OrderDetails {
    @SerializedName("book_ids")
    private String bookIds;
    @SerializedName("total_amount")
    private String totalAmount;
    @SerializedName("user_id")
    private int userId;

    public String getBookIds() {
        return bookIds;
    }

    public void setBookIds(String bookIds) {
        this.bookIds = bookIds;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
