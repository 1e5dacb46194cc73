/*
 * Handles the reply to one purchases query and writes the result to two preference stores. The
 * billing connection is released in every case, including when a write throws.
 */
package com.selnotra.notestore;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * The reading hand-off screen's subscription query: whether Play lists an active (purchased)
 * subscription goes into both preference stores as "bookboard", then the client is closed. A
 * failed query changes nothing.
 */
final class ScrollToCursorRunnable implements PurchasesResponseListener {
    public final ReadingHandoffActivity$2 listener;
    public final SharedPreferences appPrefs;
    public final SharedPreferences defaultPrefs;
    public final BillingClient billingClient;

    ScrollToCursorRunnable(ReadingHandoffActivity$2 listener, SharedPreferences appPrefs,
                           SharedPreferences defaultPrefs, BillingClient billingClient) {
        this.listener = listener;
        this.appPrefs = appPrefs;
        this.defaultPrefs = defaultPrefs;
        this.billingClient = billingClient;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        try {
            // 0 is BillingResponseCode.OK.
            if (billingResult.getResponseCode() == 0) {
                boolean subscribed = false;
                // A null or empty list, or one with only pending purchases, stores false. A single
                // purchased entry is enough for true.
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            subscribed = true;
                            break;
                        }
                    }
                }
                // Both stores get the same value, so code reading either one agrees.
                appPrefs.edit().putBoolean("bookboard", subscribed).apply();
                defaultPrefs.edit().putBoolean("bookboard", subscribed).apply();
            }
        } finally {
            try {
                // This runs whatever happened above. An error from closing is ignored, so it
                // cannot replace an exception thrown in the try block.
                billingClient.endConnection();
            } catch (Exception ignored) {
            }
        }
    }
}
