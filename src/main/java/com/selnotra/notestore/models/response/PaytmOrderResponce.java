/*
 * Returns the checksum and the order id of a generate-check-sum call as strings, each read from
 * its own key and null when the answer leaves it out.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;

/** Answer of generate-check-sum. */
public class PaytmOrderResponce extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("checksum")
    private String checksum;
    @SerializedName("order_id")
    private String orderId;

    public String getChecksum() {
        return checksum;
    }

    public String getOrderId() {
        return orderId;
    }

}
