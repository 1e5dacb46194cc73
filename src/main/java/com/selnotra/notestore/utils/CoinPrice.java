/*
 * Formats coin amounts and keeps a per-coin money value in the coin_price preferences.
 * storeProductPrice derives that value from a pack's product id and Play price, and formatLocal
 * reads it back as a local price. refreshIfStale and refresh fetch the pack prices from Play
 * Billing when the stored value is more than a day old. refreshInProgress is the shared flag that
 * limits this to one refresh at a time, and every exit path clears it.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CompositeAdapter2;
import unnamed.TaggedCallback;

/**
 * Book prices are in coins; the local money value of a coin comes from the Play price of the coin
 * packs (e.g. "bbcoins_100" at 1.99 EUR gives 0.0199 EUR a coin). The per-coin value is stored
 * whenever pack prices arrive (coin shop, or a background refresh) and shown beside coin prices.
 */
public final class CoinPrice {

    /**
     * Public so the query callback can clear it; while it is true, refresh returns at once.
     */
    public static final AtomicBoolean refreshInProgress = new AtomicBoolean(false);
    static final String PREFS = "coin_price";
    /** Prices older than a day are fetched again. */
    static final long MAX_AGE_MS = 24L * 60 * 60 * 1000;

    private CoinPrice() {
    }

    /** "120 coins"; whole numbers lose their ".0". */
    public static String formatCoins(double coins) {
        return Common.formatNumber(coins) + " coins";
    }

    public static String formatCoinCount(double coins) {
        return formatCoins(coins);
    }

    public static String format(double coins) {
        return formatCoins(coins);
    }

    /** The pack's per-coin price from its product id (the number after the last '_'). */
    public static void storeProductPrice(Context context, ProductDetails details) {
        // Products without a one-time offer store nothing.
        ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
        if (offer == null) return;
        String id = details.getProductId();
        int coins;
        try {
            // An id with no '_' gives lastIndexOf -1, so the whole id is parsed, which fails
            // unless it is all digits.
            coins = Integer.parseInt(id.substring(id.lastIndexOf('_') + 1));
        } catch (RuntimeException e) {
            return;
        }
        // Zero or negative counts are skipped, so the division below never divides by zero.
        if (coins <= 0) return;
        // Every pack writes the same keys, so the value kept is from whichever pack was stored
        // last. For 1.99 EUR and 100 coins this is 1,990,000 micros / 100 = 19,900 micros a coin,
        // kept as a float.
        prefs(context).edit()
                .putFloat("micros_per_coin", (float) offer.getPriceAmountMicros() / coins)
                .putString("currency", offer.getPriceCurrencyCode())
                .putLong("updated_at", System.currentTimeMillis())
                .apply();
    }

    /** The local money value of an amount of coins, or null while no pack price is known. */
    public static String formatLocal(Context context, double coins) {
        SharedPreferences prefs = prefs(context);
        float microsPerCoin = prefs.getFloat("micros_per_coin", 0f);
        String currency = prefs.getString("currency", null);
        // Both values are written together, so a missing one means no pack price has been stored.
        if (microsPerCoin <= 0f || currency == null) return null;
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        try {
            // An unknown currency code gives null rather than a price in some other currency.
            format.setCurrency(Currency.getInstance(currency));
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Micros are millionths: 120 coins × 19,900 / 1,000,000 = 2.388, shown as 2.39 in the
        // device locale's currency style.
        return format.format(coins * microsPerCoin / 1_000_000d);
    }

    public static String formatCurrencyAmount(Context context, double coins) {
        return formatLocal(context, coins);
    }

    public static void refreshIfStale(Context context) {
        // With nothing stored this is 0, so the first call always refreshes.
        long updatedAt = prefs(context).getLong("updated_at", 0L);
        // A value stored 25 hours ago is refreshed, and one stored 23 hours ago is kept.
        if (System.currentTimeMillis() - updatedAt < MAX_AGE_MS) return;
        refresh(context);
    }

    /**
     * Asks Play for the coin packs' prices; one query at a time. The answer is stored by
     * TaggedCallback, which also closes the connection and clears refreshInProgress.
     */
    public static void refresh(Context context) {
        // Only the caller that flips the flag from false to true goes on; any call made while a
        // refresh is running returns.
        if (!refreshInProgress.compareAndSet(false, true)) return;
        // The application context keeps the client from holding on to a screen.
        final Context appContext = context.getApplicationContext();
        final BillingClient client = BillingClient.newBuilder(appContext)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(new CompositeAdapter2((byte) 0))
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // After a failed setup the connection is closed and the flag cleared, so a later
                // call can try again.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    client.endConnection();
                    refreshInProgress.set(false);
                    return;
                }
                // All packs in BuyBBCoinsActivity.coinProducts are asked for in one query, as
                // one-time INAPP products.
                List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (String id : BuyBBCoinsActivity.coinProducts) {
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(BillingClient.ProductType.INAPP).build());
                }
                client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                        new TaggedCallback(appContext, client, (byte) 0));
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag is cleared here, and a later call builds a new client.
                refreshInProgress.set(false);
            }
        });
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
