package com.selnotra.notestore.books.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;

/**
 * Reply of dashboard-detail with count_only=1: how many shorts there are.
 */
public class ShortsCountResponse extends BaseResponse {
    @Expose
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
