package com.selnotra.notestore.utils

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.CompositeAdapter2
import unnamed.TaggedCallback

/**
 * Book prices are in coins. A coin's price in the reader's own currency comes from the Play
 * prices of the coin packs ("bbcoins_N" holds N coins): each price seen is stored, and a coin
 * amount is shown converted with the latest one.
 */
object CoinPrice {
    private const val PREFS = "coin_price"
    private const val KEY_MICROS_PER_COIN = "micros_per_coin"
    private const val KEY_CURRENCY = "currency"
    private const val KEY_UPDATED = "updated_at"
    private const val STALE_MS = 12L * 60 * 60 * 1000

    /** Set while a price query runs, so a second refresh does not open another connection. */
    @JvmField
    val refreshInProgress = AtomicBoolean(false)

    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** "12" or "12.5": a coin count without trailing zeros. */
    @JvmStatic
    fun formatCoinCount(coins: Double): String = DecimalFormat("#,##0.##").format(coins)

    /** A coin amount with its unit, e.g. "12 coins". */
    @JvmStatic
    fun formatCoins(coins: Double): String = formatCoinCount(coins) + if (coins == 1.0) " coin" else " coins"

    @JvmStatic
    fun format(coins: Double): String = formatCoins(coins)

    /** The coin amount in the local currency, or null while no coin pack price is known. */
    @JvmStatic
    fun formatLocal(context: Context, coins: Double): String? {
        val prefs = prefs(context)
        val microsPerCoin = prefs.getLong(KEY_MICROS_PER_COIN, 0L)
        val currency = prefs.getString(KEY_CURRENCY, null)
        if (microsPerCoin <= 0L || currency.isNullOrEmpty()) return null
        val format = NumberFormat.getCurrencyInstance()
        runCatching { format.currency = Currency.getInstance(currency) }
        return format.format(coins * microsPerCoin / 1_000_000.0)
    }

    @JvmStatic
    fun formatCurrencyAmount(context: Context, coins: Double): String? = formatLocal(context, coins)

    /** Stores the per-coin price of one coin pack; other products are skipped. */
    @JvmStatic
    fun storeProductPrice(context: Context, details: ProductDetails) {
        val offer = details.oneTimePurchaseOfferDetails ?: return
        val coins = details.productId.substringAfterLast('_').toIntOrNull() ?: return
        if (coins <= 0 || offer.priceAmountMicros <= 0L) return
        prefs(context).edit()
            .putLong(KEY_MICROS_PER_COIN, offer.priceAmountMicros / coins)
            .putString(KEY_CURRENCY, offer.priceCurrencyCode)
            .putLong(KEY_UPDATED, System.currentTimeMillis())
            .apply()
    }

    /** Asks Play for the coin pack prices, unless a query is already running. */
    @JvmStatic
    fun refresh(context: Context) {
        if (!refreshInProgress.compareAndSet(false, true)) return
        val app = context.applicationContext
        try {
            val client = BillingClient.newBuilder(app)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(CompositeAdapter2(0.toByte()))
                .build()
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                        runCatching { client.endConnection() }
                        refreshInProgress.set(false)
                        return
                    }
                    val products = BuyBBCoinsActivity.coinProducts.map {
                        QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                            .setProductType(BillingClient.ProductType.INAPP).build()
                    }
                    client.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                        TaggedCallback(app, client, 12.toByte()),
                    )
                }

                override fun onBillingServiceDisconnected() {
                    refreshInProgress.set(false)
                }
            })
        } catch (e: Throwable) {
            refreshInProgress.set(false)
        }
    }

    /** Refreshes only when the stored price is missing or older than half a day. */
    @JvmStatic
    fun refreshIfStale(context: Context) {
        val updated = prefs(context).getLong(KEY_UPDATED, 0L)
        if (System.currentTimeMillis() - updated > STALE_MS) refresh(context)
    }
}
