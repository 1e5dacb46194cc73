/*
 * Body of a callback request: name, contact_number and message, all plain strings passed through
 * untouched. This class requires none of them, and a null field is dropped from the JSON, so a
 * half-filled form still serializes without error.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Body of request-callback. */
public class RequestCallbackRequest {
    @SerializedName("name")
    private String name;
    @SerializedName("contact_number")
    private String contactNumber;
    @SerializedName("message")
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
