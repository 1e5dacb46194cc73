package com.selnotra.notestore.books.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One review of a book from book-rating-list (and the user's own review in book-detail).
 */
public class ReviewModel implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("rating")
    private float rate;
    @Expose
    @SerializedName("review")
    private String review;
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public float getRate() {
        return rate;
    }

    public String getReview() {
        return review;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
