/*
 * Gson body sent to start a payment: the amount and the user id as strings, plus the store book
 * ids being paid for.
 */
package com.selnotra.notestore.models;

import com.google.gson.annotations.SerializedName;

/** Body of init-payment. */
public class InitPaymentRequestModel {
    @SerializedName("amount")
    private String amount;
    @SerializedName("user_id")
    private String userId;
    /**
     * There is only a setter, so callers write the list and only Gson reads it when serializing.
     */
    @SerializedName("book_ids")
    private java.util.List<Integer> bookIds;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBookIds(java.util.List<Integer> bookIds) {
        this.bookIds = bookIds;
    }

}
