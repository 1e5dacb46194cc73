/*
 * Holds the fields Gson writes as the JSON body of a feedback submission. Each @SerializedName
 * fixes the JSON key, so Java names can change without changing what is sent. Gson skips null
 * fields by default: a String never set is left out of the body, while the int user_id is always
 * written and is 0 when unset.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Body of add-feedback. */
public class FeedbackRequest {
    @SerializedName("book_id")
    private String book_id;
    @SerializedName("book_name")
    private String book_name;
    @SerializedName("comment")
    private String comment;
    @SerializedName("email")
    private String email;
    @SerializedName("name")
    private String name;
    @SerializedName("user_id")
    private int user_id;

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    /**
     * Overload for numeric book ids that stores the decimal text, so 42 becomes "42" and the JSON
     * value is always a string.
     */
    public void setBook_id(int book_id) {
        this.book_id = String.valueOf(book_id);
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
