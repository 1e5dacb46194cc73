package com.selnotra.notestore.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One category or sub-category of the store (category-list, sub-category-list, dashboard).
 */
public class CategoryModel implements Serializable {
    @Expose
    @SerializedName("category_id")
    private int categoryId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("category_type")
    private String category_type;
    @Expose
    @SerializedName("cover_image")
    private String coverImage;
    @Expose
    @SerializedName("status")
    private String status;

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getCategory_type() {
        return category_type;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getStatus() {
        return status;
    }
}
