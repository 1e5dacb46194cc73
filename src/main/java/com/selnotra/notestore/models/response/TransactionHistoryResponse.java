/*
 * Wraps the user's purchases as a list of TransactionHistory rows; data is null when the answer
 * has no data key.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;
import java.util.List;

/** Answer of get-transaction-history. */
public class TransactionHistoryResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("data")
    private List<TransactionHistory> data;

    public List<TransactionHistory> getData() {
        return data;
    }

}
