/*
 * The entries are untyped: Gson turns each JSON object into a map and every number into a Double,
 * so an id of 7 reads as 7.0.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of notification-history. */
public class NotificationResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }

}
