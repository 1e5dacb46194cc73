/*
 * A plain holder for one payout request. Every field is a public String, null until set.
 */
package com.selnotra.notestore.seller;

/**
 * One payout request of an author as the payments list shows it.
 */
public class WithdrawRequestModel {
    public String amountRequested;
    public String dateRequested;
    public String transStatus;
    public String paidUsing;
    public String transId;
}
