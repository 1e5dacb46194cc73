/*
 * Gives the book's download count after an increase-download-book call, read from download_count;
 * it is 0 when the key is absent.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;

/** Answer of increase-download-book. */
public class BookCountResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("download_count")
    private int downloadCount;

    public int getDownloadCount() {
        return downloadCount;
    }

}
