/*
 * Gson body carrying a single store book id, which goes out as 0 when unset.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Book whose download count goes up. */
public class BookCountRequest {
    @SerializedName("book_id")
    private int bookId;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

}
