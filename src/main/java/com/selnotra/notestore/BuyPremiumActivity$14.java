/*
 * Receives the answer to the restore query for "subs" purchases. It passes the list to
 * handlePurchases on the UI thread with restore set to true, so an empty answer can take premium
 * away.
 */
package com.selnotra.notestore;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * The user's subscriptions from Play: each active one is sent to the server for verification; with
 * none, a premium state the app still holds is withdrawn.
 */
class BuyPremiumActivity$14 implements PurchasesResponseListener {
    public final BuyPremiumActivity activity;

    public BuyPremiumActivity$14(BuyPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Any code other than OK drops the answer, so premium is neither granted nor withdrawn.
        if (billingResult.getResponseCode() != 0) return;
        activity.runOnUiThread(() -> activity.handlePurchases(purchases, true));
    }
}
