/*
 * Carries one key and value pair that Gson fills from the JSON keys key and value; either field
 * stays null when its key is absent.
 */
package com.selnotra.notestore.dashboard.model;

import com.google.gson.annotations.SerializedName;

/** One key/value setting sent with the dashboard. */
public class Configuration {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
