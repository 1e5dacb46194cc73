package com.selnotra.notestore;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.concurrent.ExecutorService;

class ReadingHandoffActivity$2 implements BillingClientStateListener {
    public final ReadingHandoffActivity activity;
    public final BillingClient billingClient;
    public final SharedPreferences appPrefs;
    public final SharedPreferences defaultPrefs;

    public ReadingHandoffActivity$2(ReadingHandoffActivity activity, BillingClient bc, SharedPreferences appPrefs, SharedPreferences defaultPrefs) {
        super();
        this.activity = activity;
        this.billingClient = bc;
        this.appPrefs = appPrefs;
        this.defaultPrefs = defaultPrefs;
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(@NonNull BillingResult result) {
        // 0 is BillingResponseCode.OK; on any other result the client is ended and no purchase
        // query is made.
        if (result.getResponseCode() != 0) {
            BillingClient client = this.billingClient;
            ExecutorService executor = ReadingHandoffActivity.executor;
            try {
                client.endConnection();
            } catch (Exception ignored) { }
            return;
        }

        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();

        // The client is passed on so the purchase callback can update both preference stores and
        // then close the connection.
        billingClient.queryPurchasesAsync(params, new ScrollToCursorRunnable(
                this,
                this.appPrefs,
                this.defaultPrefs,
                this.billingClient));
    }
}
