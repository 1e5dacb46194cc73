package com.selnotra.notestore.seller;

/**
 * An author's withdraw requests as the admin opens them (author_id and pushedfrom "2" in the
 * intent, from the admin author list and profile): the request list with its status and the paid
 * and balance totals that {@link SellerPaymentsActivity} loads for that author.
 */
public class SellerWithdrawRequestActivity extends SellerPaymentsActivity {
}
