/*
 * Payment half of a save-transaction body, sent next to OrderDetails. The same class is read back
 * inside TransactionHistory under transaction_detail, so its keys serve both the request and the
 * answer. Every field is a String, including the amount and the date, so no number or date parsing
 * happens here.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Payment part of save-transaction. */
public class TransactionDetails {
    @SerializedName("payment_mode")
    private String paymentMode;
    @SerializedName("txn_date")
    private String txnDate;
    /**
     * The JSON key is s_tatus, not status; changing the annotation breaks both sending and
     * reading.
     */
    @SerializedName("s_tatus")
    private String sTATUS;
    @SerializedName("txn_id")
    private String txnId;
    @SerializedName("txn_amount")
    private String txnAmount;

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

}
