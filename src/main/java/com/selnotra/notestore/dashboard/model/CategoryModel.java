/*
 * Holds one category as Gson reads it, with each field filled from the JSON key named in its
 * SerializedName. The getters and setters only read and write those fields.
 */
package com.selnotra.notestore.dashboard.model;

import com.google.gson.annotations.SerializedName;

/** A book category of the store. */
public class CategoryModel implements java.io.Serializable {
    /**
     * A missing category_id leaves the int at 0, and missing string keys leave their fields null.
     * Implementing Serializable lets the object travel as a Serializable extra in a Bundle or
     * Intent.
     */
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("category_type")
    private String category_type;
    @SerializedName("cover_image")
    private String coverImage;
    @SerializedName("status")
    private String status;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
