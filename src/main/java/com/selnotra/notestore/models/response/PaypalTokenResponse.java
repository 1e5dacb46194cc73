/*
 * The client token comes back as a plain string under data, not as an object; it is null when the
 * key is missing.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;

/** Answer of generate-client-token. */
public class PaypalTokenResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }

}
