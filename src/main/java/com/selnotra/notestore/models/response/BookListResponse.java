package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of a plain book list. */
public class BookListResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private List<BookDescriptionModel> data;

    public List<BookDescriptionModel> getData() {
        return data;
    }

}
