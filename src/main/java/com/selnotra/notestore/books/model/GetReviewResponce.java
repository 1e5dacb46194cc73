package com.selnotra.notestore.books.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;

import java.util.List;

/**
 * Reply of book-rating-list: every review of one book.
 */
public class GetReviewResponce extends BaseResponse {
    @Expose
    @SerializedName("data")
    private List<ReviewModel> data;

    public List<ReviewModel> getData() {
        return data;
    }
}
