/*
 * Wraps the rating list found under the data key, on top of BaseResponse; data stays null if the
 * key is missing.
 */
package com.selnotra.notestore.books.model;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of book-rating-list. */
public class GetReviewResponce extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private List<ReviewModel> data;

    public List<ReviewModel> getData() {
        return data;
    }

}
