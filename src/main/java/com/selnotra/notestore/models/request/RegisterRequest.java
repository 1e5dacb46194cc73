/*
 * Sign-up fields that Gson writes under the keys id, name, username, email, contact_number and
 * password. Every field is a String stored as given, with no validation or trimming in this class.
 * Unset fields stay null and are left out of the JSON.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Body of register. */
public class RegisterRequest {
    /**
     * Unlike UpdateUserRequest, where id is an int, this id is text, so a number set here is sent
     * quoted.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;
    @SerializedName("contact_number")
    private String contactNumber;
    @SerializedName("password")
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
