/*
 * Profile fields for save-user-profile, written by Gson under the keys shown; the answer is read
 * as UserProfileResponse with a LoginData. Only id is numeric, and it is sent as 0 when never set.
 * The other fields are strings, and a null one is omitted from the body.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Profile fields of save-user-profile. */
public class UpdateUserRequest {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("contact_number")
    private String contactNumber;
    @SerializedName("dob")
    private String dob;
    /**
     * Takes the same String id that AvatarCatalogResponse.AvatarItem.getId returns, so a chosen
     * avatar's id can be passed straight in.
     */
    @SerializedName("avatar_id")
    private String avatarId;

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

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

}
