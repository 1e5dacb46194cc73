/*
 * Each data entry is a BookDetailModel, which adds no field to BookDescriptionModel, so it parses
 * exactly like the other book lists; data is null without the key.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of a plain book list (the wish list): full book details. */
public class BookListResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private List<BookDetailModel> data;

    public List<BookDetailModel> getData() {
        return data;
    }

}
