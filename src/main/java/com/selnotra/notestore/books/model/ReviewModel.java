/*
 * Holds one rating as Gson reads it. The setters let it also be built or changed by hand, and
 * being Serializable lets it be put in a Bundle or an Intent extra.
 */
package com.selnotra.notestore.books.model;

import com.google.gson.annotations.SerializedName;

/** One rating of a book. */
public class ReviewModel implements java.io.Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("review")
    private String review;
    /**
     * Stored as a float, so half-star values such as 3.5 are kept; a missing rate reads as 0.
     */
    @SerializedName("rate")
    private float rate;
    /**
     * Kept as the raw text from the server; no date parsing happens here.
     */
    @SerializedName("created_at")
    private String createdAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
