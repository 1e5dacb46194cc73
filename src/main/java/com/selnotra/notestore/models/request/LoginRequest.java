/*
 * Carries the email and password that Gson writes as the login body under the keys email and
 * password; a field left null is omitted from the JSON.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Body of login. */
public class LoginRequest {
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
