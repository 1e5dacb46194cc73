/*
 * Holds one language as Gson reads it from the id, name and code keys, with plain getters and
 * setters.
 */
package com.selnotra.notestore.dashboard.model;

import com.google.gson.annotations.SerializedName;

/** A book language the user can choose. */
public class LanguageModel {
    /**
     * An absent id key leaves the int at its default 0, while an absent name or code stays null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
