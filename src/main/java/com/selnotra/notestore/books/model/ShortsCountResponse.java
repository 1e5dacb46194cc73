/*
 * Reads the count key on top of BaseResponse; when the key is missing, count stays 0.
 */
package com.selnotra.notestore.books.model;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;

/** Number of shorts books. */
public class ShortsCountResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }

}
