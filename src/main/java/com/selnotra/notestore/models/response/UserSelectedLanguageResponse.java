/*
 * The saved languages come back as a list of integer ids, the same shape UserLanguageRequest
 * sends; data is null without the key.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of save-user-language. */
public class UserSelectedLanguageResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }

}
