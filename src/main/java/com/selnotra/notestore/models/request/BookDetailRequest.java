/*
 * Gson body naming a book and a user, with an author id and how many recommendations to return.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Body of book-detail and book-rating-list. */
public class BookDetailRequest {
    /**
     * Held as a string; the int setter converts, e.g. setBookId(42) stores "42", and both
     * overloads write this one field.
     */
    @SerializedName("book_id")
    private String bookId;
    @SerializedName("user_id")
    private String userId;
    /**
     * Both ints default to 0 and are always sent, even when a request leaves them unset.
     */
    @SerializedName("author_id")
    private int authorId;
    @SerializedName("recommend_limit")
    private int recommendLimit;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public int getRecommendLimit() {
        return recommendLimit;
    }

    public void setRecommendLimit(int recommendLimit) {
        this.recommendLimit = recommendLimit;
    }

    public void setBookId(int bookId) {
        this.bookId = String.valueOf(bookId);
    }

}
