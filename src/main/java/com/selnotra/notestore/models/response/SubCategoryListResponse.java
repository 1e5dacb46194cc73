/*
 * Sub-categories use the same CategoryModel as CategoryListResponse, so both lists parse into one
 * type; data is null without the key.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of sub-category-list. */
public class SubCategoryListResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private List<CategoryModel> data;

    public List<CategoryModel> getData() {
        return data;
    }

}
