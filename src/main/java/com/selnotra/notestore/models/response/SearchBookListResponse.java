package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of a book search. */
public class SearchBookListResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private List<BookDescriptionModel> data;
    @SerializedName("pagination")
    private Pagination pagination;

    public List<BookDescriptionModel> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

}
