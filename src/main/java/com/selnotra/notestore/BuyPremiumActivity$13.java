/*
 * Handles the result of starting the Play billing connection. On success it asks for the plans'
 * product details on the UI thread and queries the user's "subs" purchases, and
 * BuyPremiumActivity$14 takes the answer. On a failure a toast is shown on the UI thread.
 */
package com.selnotra.notestore;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Connection to Play billing: once connected the plans' products are asked for (when the server's
 * plans came first) and the user's subscriptions are queried ("restore purchases"); a failed
 * connection leaves the premium state as it is.
 */
class BuyPremiumActivity$13 implements BillingClientStateListener {
    public final BuyPremiumActivity activity;

    public BuyPremiumActivity$13(BuyPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A response code of 0 is BillingClient's OK; any other code skips both queries.
        if (billingResult.getResponseCode() != 0) {
            activity.runOnUiThread(activity::onBillingUnavailable);
            return;
        }
        // queryProducts returns early until the server's plans have arrived, and loadPrices calls
        // it again once they have, so the product query runs whichever of the two finishes last.
        activity.runOnUiThread(activity::queryProducts);
        activity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                new BuyPremiumActivity$14(activity));
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
