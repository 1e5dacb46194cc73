/*
 * One purchase row of get-transaction-history: the book, the status and type, the transaction id
 * and the amounts, plus the nested payment record. total_amount and discount arrive as strings and
 * are not parsed here, so any arithmetic needs an explicit conversion first, such as
 * Double.parseDouble("250.00"). bookId is an int and is 0 when absent.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.request.TransactionDetails;

/** One purchase of the user. */
public class TransactionHistory {
    @SerializedName("book_id")
    private int bookId;
    @SerializedName("book_name")
    private String bookName;
    @SerializedName("front_cover")
    private String frontCover;
    /**
     * The status of this row; the payment record inside transactionDetail keeps its own status
     * under the key s_tatus.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("type")
    private String type;
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("total_amount")
    private String totalAmount;
    @SerializedName("discount")
    private String discount;
    /**
     * Parsed into the same TransactionDetails class used to send save-transaction, so the answer
     * must use the keys payment_mode, txn_date, s_tatus, txn_id and txn_amount. The field is null
     * when the answer omits the block.
     */
    @SerializedName("transaction_detail")
    private TransactionDetails transactionDetail;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public TransactionDetails getTransactionDetail() {
        return transactionDetail;
    }

    public void setTransactionDetail(TransactionDetails transactionDetail) {
        this.transactionDetail = transactionDetail;
    }

}
