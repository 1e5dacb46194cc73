/*
 * Lists the avatar pictures a user can choose from, each as an AvatarItem with id, gender and url
 * strings; data is null when the answer has no data key.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of avatar-catalog. */
public class AvatarCatalogResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private List<AvatarItem> data;

    public List<AvatarItem> getData() {
        return data;
    }

    /** One avatar picture. */
    public static class AvatarItem {
        /**
         * AvatarItem is static, so Gson builds it without an outer response. Its String id is what
         * UpdateUserRequest.setAvatarId takes, and gender and url are kept exactly as sent, with
         * no check on their values.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("gender")
        private String gender;
        @SerializedName("url")
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
