/*
 * The user record carried in UserProfileResponse after a login or a profile save: id, name,
 * username, email, contact number, image and token, each read and written under the key shown. The
 * values are plain mutable fields, and no setter checks its input.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;

/** The signed-in user. */
public class LoginData {
    /**
     * A boxed Integer, unlike the int ids elsewhere, so it is null rather than 0 when the key is
     * missing, and unboxing it then throws a NullPointerException.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;
    @SerializedName("contact_number")
    private String contactNumber;
    @SerializedName("image")
    private String image;
    /**
     * The token text exactly as returned; interceptMain sends whatever BookBoard.getAuthToken
     * gives, not this field.
     */
    @SerializedName("token")
    private String token;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
