/*
 * Request body that Gson writes with the keys email_id, old_password and new_password, one per
 * field. The setters fill it before it is sent.
 */
package com.selnotra.notestore.dashboard.model;

import com.google.gson.annotations.SerializedName;

/** Body of change-password. */
public class ResetPasswordModel {
    /**
     * A field left null is left out of the JSON when Gson writes it, unless that Gson instance
     * serializes nulls.
     */
    @SerializedName("email_id")
    private String emailId;
    @SerializedName("old_password")
    private String oldPassword;
    @SerializedName("new_password")
    private String newPassword;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
