/*
 * Sends the amount and currency for a client-secret request as two strings, each passed exactly as
 * the caller formats it; the answer is read as StripePaymentResponse.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Body of get-stripe-client-secret. */
public class StripeRequest {
    @SerializedName("amount")
    private String amount;
    @SerializedName("currency")
    private String currency;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
