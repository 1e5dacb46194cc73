/*
 * A search answer can carry its matches in two lists: data as BookDescriptionModel and booklist as
 * BookDetailModel. Each is null unless its key is present, so callers read whichever one the
 * answer filled. pagination gives the page numbers.
 */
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
    /** The same page of books as the store search lists them. */
    @SerializedName("booklist")
    private List<BookDetailModel> booklist;
    /** The highest price among the matches (0 when the answer has none). */
    @SerializedName("max_price")
    private int maxPrice;

    public List<BookDescriptionModel> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public List<BookDetailModel> getBooklist() {
        return booklist;
    }

    /**
     * maxPrice is an int, so a decimal max_price such as 12.5 makes Gson throw a
     * JsonSyntaxException and fail the whole answer.
     */
    public int getMaxPrice() {
        return maxPrice;
    }

}
