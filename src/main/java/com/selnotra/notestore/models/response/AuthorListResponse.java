/*
 * One page of authors: data holds AuthorListModel entries and pagination holds the page numbers,
 * next to the fields inherited from BaseResponse. Either getter returns null when the answer lacks
 * that key.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.author.AuthorListModel;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of author-list. */
public class AuthorListResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private List<AuthorListModel> data;
    @SerializedName("pagination")
    private Pagination pagination;

    public List<AuthorListModel> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

}
