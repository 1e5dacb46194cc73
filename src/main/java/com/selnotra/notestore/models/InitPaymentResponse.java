/*
 * Adds the order id to the status and message fields shared through BaseResponse.
 */
package com.selnotra.notestore.models;

import com.google.gson.annotations.SerializedName;

/** Answer of init-payment. */
public class InitPaymentResponse extends BaseResponse {
    @SerializedName("order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

}
