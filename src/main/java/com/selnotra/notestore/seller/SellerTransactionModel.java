/*
 * A plain holder for one sale. Every field is a public String that starts null, and nothing here
 * parses or checks it.
 */
package com.selnotra.notestore.seller;

/**
 * One sale of an author's book as the earnings list shows it.
 */
public class SellerTransactionModel {
    public String title;
    public String status;
    public String note;
    public String reference;
    public String bookName;
    public String bookImage;
    public String mainPrice;
    public String discountPrice;
    public String soldOn;
    public String soldAt;
    public String gst;
    public String processingFee;
}
