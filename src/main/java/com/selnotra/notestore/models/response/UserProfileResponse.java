/*
 * Holds a single LoginData under data, not a list; it is null when the answer carries no user, so
 * callers must check before reading it.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;

/** Answer of login and save-user-profile: the user. */
public class UserProfileResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private LoginData data;

    public LoginData getData() {
        return data;
    }

}
