/*
 * Sends the user id with a list of integer language ids. The setter stores the list reference
 * itself, so later edits by the caller change what is sent. An empty list goes out as [] and a
 * null list is omitted.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Languages the user reads. */
public class UserLanguageRequest {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("languages")
    private List<Integer> languages;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<Integer> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Integer> languages) {
        this.languages = languages;
    }

}
