/*
 * Body of a sell-with-us enquiry: the same name, contact_number and message keys as
 * RequestCallbackRequest, plus an email. All four are strings copied as set, and this class checks
 * none of them. Any format rule for the email or the phone number must be applied before the
 * setters are called.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Body of sell-with-us. */
public class SellWithUsRequest {
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
