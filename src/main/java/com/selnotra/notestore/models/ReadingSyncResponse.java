/*
 * Keeps data as a raw JsonElement, so callers must check whether it is an object, an array or
 * null.
 */
package com.selnotra.notestore.models;

import com.google.gson.annotations.SerializedName;

/** Reading progress kept on the server. */
public class ReadingSyncResponse extends BaseResponse {
    @SerializedName("data")
    private com.google.gson.JsonElement data;

    public com.google.gson.JsonElement getData() {
        return data;
    }

}
