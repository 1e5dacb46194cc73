/*
 * Gson body with one string, type, that selects which book list the server returns.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Which list of books a chapter list shows. */
public class BookListRequest {
    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
