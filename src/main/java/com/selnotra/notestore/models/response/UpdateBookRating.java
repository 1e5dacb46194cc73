/*
 * Has exactly the keys and types of BookRatingResponse: an int id and book id, the rataing string
 * and the review, so either class serializes to the same JSON. An unset id goes out as 0, because
 * Gson writes int fields even when they were never set.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;

/** Body of update-book-rating. */
public class UpdateBookRating {
    @SerializedName("id")
    private int id;
    @SerializedName("book_id")
    private int bookId;
    @SerializedName("rataing")
    private String rataing;
    @SerializedName("review")
    private String review;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getRataing() {
        return rataing;
    }

    public void setRataing(String rataing) {
        this.rataing = rataing;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

}
