/*
 * Runs the coins screen. onCreate loads the balance at once, then connects to Play billing. When
 * the connection is ready it queries prices for the four pack ids and any owned, unconsumed
 * purchases. A tap on a pack fetches that product's details and starts Play's purchase flow. Every
 * purchase Play reports as PURCHASED, whether new or found by the query, is sent to
 * verify-coin-purchase, and its product id stays in pendingItems until onPurchaseVerified removes
 * it. Rewarded ads are offered separately through the button. Balance, verification and credit all
 * go through the Volley queue as GET requests.
 */
package com.selnotra.notestore.bbcoins;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.LocaleHelper;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AdLoadCallback2;
import unnamed.BBCoinsUpdateTask;
import unnamed.BuyBBCoinsCallbacks;
import unnamed.CoinsResponseListener;
import unnamed.TaggedCallback;

/**
 * BB coins: the balance (get-coins), coin packs bought through Google Play (consumable in-app
 * products, each purchase verified by the server before the coins count, then consumed), and
 * coins earned by watching a rewarded ad. When Play billing is unavailable the packs show no
 * price and a tap reports it; nothing is credited without the server's verification.
 */
public class BuyBBCoinsActivity extends BaseActivity implements PurchasesUpdatedListener {
    /**
     * These ids must match the in-app product ids in Play. Their order is the row order, and the
     * part after the underscore is shown as the coin count. The list is static, so every instance
     * of the screen shares it.
     */
    public static final ArrayList<String> coinProducts = new ArrayList<>(Arrays.asList("bbcoins_50", "bbcoins_100", "bbcoins_250", "bbcoins_500"));
    /**
     * This is the same list object, not a copy, so a change made through either name shows in
     * both.
     */
    public static final ArrayList<String> items = coinProducts;
    /**
     * The list is static and so outlives the screen. An id is added once per verification request
     * and removed one occurrence at a time.
     */
    public static final ArrayList<String> pendingItems = new ArrayList<>();

    public BillingClient billingClient;
    public BBCoinListAdapter coinListAdapter;
    public final HashMap<String, String> productPrices = new HashMap<>();
    /**
     * Each verification opens a new dialog and overwrites this reference, so only the latest one
     * is held here.
     */
    public Dialog progressDialog;
    public TextView tvCoinBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_bbcoins);
        setToolBar(LocaleHelper.getString(R.string.title_bb_coins));
        tvCoinBalance = findViewById(R.id.tvCoinBalance);
        RecyclerView rvCoins = findViewById(R.id.rvCoins);
        rvCoins.setLayoutManager(new LinearLayoutManager(this));
        coinListAdapter = new BBCoinListAdapter(this);
        rvCoins.setAdapter(coinListAdapter);
        findViewById(R.id.btnWatchAd).setOnClickListener(v ->
                AdPreloadHub.loadAndShowRewarded(this, "ca-app-pub-0000000000000000/0000000002", new BuyBBCoinsCallbacks(this), false));

        // onCreate already runs on the UI thread, so runOnUiThread runs the task immediately
        // rather than queueing it.
        runOnUiThread(new BBCoinsUpdateTask(this, (byte) 0));
        // The balance request does not wait for billing, so the header fills even when Play is
        // unavailable.
        refreshViews();

        // Play Billing refuses to build a client without pending purchases enabled. Pending
        // one-time purchases then arrive in the PENDING state, which verifyPurchase skips.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this)
                .build();
        // Setup finishes asynchronously. Until it does, isReady is false, so a tap only shows the
        // billing-unavailable toast.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On any result other than OK nothing is queried, so prices stay as dashes.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (String id : coinProducts) {
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(BillingClient.ProductType.INAPP).build());
                }
                BuyBBCoinsCallbacks callbacks = new BuyBBCoinsCallbacks(BuyBBCoinsActivity.this);
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), callbacks);
                // This finds purchases Play still holds unconsumed, for example when the screen
                // closed after payment but before verification. The same callbacks object serves
                // both queries.
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), callbacks);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Asynchronous callbacks check this before touching views of a screen that is closing or
     * already gone.
     */
    public boolean isActivityActive() {
        return !isFinishing() && !isDestroyed();
    }

    /** Starts the Play purchase of one pack; without billing it only says so. */
    public void buyCoins(String productId) {
        if (billingClient == null || !billingClient.isReady()) {
            Toast.makeText(getApplicationContext(), LocaleHelper.getString(R.string.billing_unavailable), Toast.LENGTH_SHORT).show();
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
        // Play's purchase flow starts from a ProductDetails object, so the details are fetched
        // again for just this id, and the callback carries the id.
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                new TaggedCallback(this, productId, (byte) 11));
    }

    /** Loads the coin balance into the header. */
    public void refreshViews() {
        // Volley method 0 is GET, so the user id travels in the query string.
        String url = "https://api.example/api/get-coins?user_id=" + BookBoard.currentUserId();
        JsonObjectRequest request = new JsonObjectRequest(0, url, null, new CoinsResponseListener(coins -> {
            // A reply that arrives after the screen has closed, or that carries no coin value,
            // changes nothing.
            if (!isActivityActive() || coins == null) return;
            // "0.##" drops trailing zeros and keeps at most two decimals. Example: 40.0 shows
            // "40", 12.5 shows "12.5" and 3.456 shows "3.46".
            tvCoinBalance.setText(new java.text.DecimalFormat("0.##").format(coins));
        }), new BuyBBCoinsCallbacks(this));
        BookBoard.getRequestQueue(this).add(request);
    }

    /** Coin purchases Play still holds (not yet consumed) go to the server for checking. */
    public void onProductsLoaded(List list) {
        // The list is untyped, and only Purchase entries are verified here; any other entries are
        // ignored.
        for (Object item : list) {
            if (item instanceof Purchase) verifyPurchase((Purchase) item);
        }
        coinListAdapter.notifyDataSetChanged();
    }

    public void onPurchaseVerified(String productId) {
        // Removes one occurrence; an id that is not in the list is ignored.
        pendingItems.remove(productId);
    }

    /** Sends a Play purchase to the server, which credits the coins only for a valid token. */
    public void verifyPurchase(Purchase purchase) {
        // Pending or unknown states are skipped. Such purchases come back through a later
        // onPurchasesUpdated or the purchases query in onCreate.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;
        // A purchase with no product gives an empty id, which is still sent.
        String productId = purchase.getProducts().isEmpty() ? "" : purchase.getProducts().get(0);
        pendingItems.add(productId);
        progressDialog = ProgressDialog.show(this, "", LocaleHelper.getString(R.string.please_wait));
        String url = "https://api.example/api/verify-coin-purchase?user_id=" + BookBoard.currentUserId()
                + "&product_id=" + productId + "&purchase_token=" + purchase.getPurchaseToken();
        JsonObjectRequest request = new JsonObjectRequest(0, url, null,
                new AdLoadCallback2(this, productId, purchase.getPurchaseToken(), (byte) 1), new BuyBBCoinsCallbacks(this));
        BookBoard.getRequestQueue(this).add(request);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK result with a null list does nothing, and every result other than OK or a cancel
        // passes silently.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) verifyPurchase(purchase);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(getApplicationContext(), LocaleHelper.getString(R.string.purchase_cancelled), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the Play billing connection so the client does not outlive the screen.
        if (billingClient != null) billingClient.endConnection();
        super.onDestroy();
    }
}
