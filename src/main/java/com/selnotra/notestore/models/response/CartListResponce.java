/*
 * Wraps the user's cart as a list of Cart lines, next to the BaseResponse fields; data is null
 * when the answer lacks the key.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of user-cart. */
public class CartListResponce extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private List<Cart> data;

    public List<Cart> getData() {
        return data;
    }

}
