/*
 * Drives BuyPremiumActivity against TestServer's plan list twice: once with the billing client the
 * activity makes for itself, and once with the Play subclass below set into its billingClient
 * field. Play overrides every BillingClient method so that connecting, product queries and the
 * purchase sheet all answer at once on the calling thread, and it records the product id handed to
 * launchBillingFlow. Plan selection, product loading and subscribing are all checked through the
 * screen's fields, which the tests read and set directly.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import com.selnotra.notestore.utils.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Premium as the dashboard opens it: the server's plans are listed, monthly picked, the AI tab picks the AI plan; without Play billing subscribing leaves the reader on the free plan. */
@RunWith(RobolectricTestRunner.class)
public class BuyPremiumActivityTest {
    @Test
    public void serverPlansListedSubscribeStaysFree() throws Exception {
        TestServer.signIn();
        BuyPremiumActivity screen = Robolectric.buildActivity(BuyPremiumActivity.class).setup().get();
        // The server returns three plans, and the wait ends once the adapter holds all of them.
        TestServer.await(() -> screen.premiumsAdapter.getItemCount() == 3);
        // Monthly is the plan picked before any tap; the AI tab switches the selection to its own
        // plan.
        assertEquals("monthly_bookboard", screen.selectedType);
        TestServer.tap(screen.findViewById(R.id.tabAiPremium));
        assertEquals("ai_monthly_bookboard", screen.selectedType);

        TestServer.tap(screen.btnSubscribe);
        // With the client the activity built for itself, subscribing ends at the unavailable toast
        // and no purchase flag is written: bookboard reads its default of false, and the status
        // label stays inactive.
        assertEquals(LocaleHelper.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("bookboard", false));
        assertEquals(LocaleHelper.getString(R.string.premium_inactive), screen.tvPremiumStatus.getText().toString());
    }

    /**
     * The plans' products are asked for whether Play connects after the plans came or the plans come after Play; a
     * plan row tapped, then Subscribe: Play's purchase sheet opens for that plan's product (and nothing is bought).
     */
    @Test
    public void productsLoadWhicheverComesLastAndTappedPlanIsSubscribed() throws Exception {
        TestServer.signIn();
        BuyPremiumActivity screen = Robolectric.buildActivity(BuyPremiumActivity.class).setup().get();
        TestServer.await(() -> screen.premiumsAdapter.getItemCount() == 3);
        // Play is set after the plans arrived, so connecting now covers the case where Play comes
        // last.
        Play play = new Play();
        screen.billingClient = play;
        // The listener is a BillingClientStateListener bound to the screen; Play calls it at once
        // with OK, after which the two products load.
        play.startConnection(new BuyPremiumActivity$13(screen));
        TestServer.await(() -> screen.productDetails.size() == 2);
        // Clearing the products and calling loadPrices while Play is already connected covers the
        // other order, plans after Play; both orders must end with the two products Play knows.
        screen.productDetails.clear();
        screen.loadPrices();
        TestServer.await(() -> screen.productDetails.size() == 2);

        RecyclerView plans = screen.findViewById(R.id.rvPlans);
        // Child 1 is the second plan row, which holds the yearly product.
        TestServer.tap(plans.getChildAt(1));
        TestServer.tap(screen.btnSubscribe);

        // launchBillingFlow returns OK without calling any purchase listener, so the premium flag
        // stays unset.
        assertEquals("yearly_bookboard", play.launched);
        assertFalse(screen.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("bookboard", false));
    }

    /** Play as the device holds it: it knows the plans' products and opens its purchase sheet; no purchase ever completes. */
    static final class Play extends BillingClient {
        /**
         * Holds the product id from the last launchBillingFlow call; it is null until such a call
         * is made.
         */
        String launched;

        /**
         * Builds ProductDetails from its JSON form through the declared String constructor, made
         * accessible by reflection. Each product gets one subscription offer with the token
         * token-<id> and one monthly phase priced at 99000000 micros, which is 99 in INR and is
         * shown as ₹99.
         */
        static ProductDetails product(String id) throws Exception {
            Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
            c.setAccessible(true);
            return c.newInstance("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"Premium\",\"name\":\"Premium\",\"description\":\"\","
                    + "\"subscriptionOfferDetails\":[{\"basePlanId\":\"base\",\"offerIdToken\":\"token-" + id + "\",\"offerTags\":[],"
                    + "\"pricingPhases\":[{\"billingPeriod\":\"P1M\",\"priceCurrencyCode\":\"INR\",\"formattedPrice\":\"\u20b999\",\"priceAmountMicros\":99000000,\"recurrenceMode\":1}]}]}");
        }

        /**
         * Returns a result that carries only the response code OK; every override that reports
         * success uses it.
         */
        static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        }

        @Override public boolean isReady() { return true; }
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        /**
         * Setup finishes synchronously inside startConnection, before it returns.
         */
        @Override public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(ok()); }
        @Override public void endConnection() { }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            // Both products are returned whatever the params ask for, so the screen always ends
            // with exactly two entries.
            List<ProductDetails> list = new ArrayList<>();
            try {
                list.add(product("monthly_bookboard"));
                list.add(product("yearly_bookboard"));
            } catch (Exception e) {
                // A reflection failure fails the test at once instead of answering with a shorter
                // list.
                throw new AssertionError(e);
            }
            listener.onProductDetailsResponse(ok(), QueryProductDetailsResult.create(list, Collections.emptyList()));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The product the sheet is opened for, from the params' one product entry.
            try {
                // Every declared field that holds a List is scanned, and inside each
                // ProductDetailsParams entry every field that holds a ProductDetails is read; if
                // several are found, the last one wins.
                for (Field f : BillingFlowParams.class.getDeclaredFields()) {
                    f.setAccessible(true);
                    if (!(f.get(params) instanceof List)) continue;
                    for (Object entry : (List<?>) f.get(params)) {
                        if (entry instanceof BillingFlowParams.ProductDetailsParams)
                            for (Field g : entry.getClass().getDeclaredFields()) {
                                g.setAccessible(true);
                                if (g.get(entry) instanceof ProductDetails) launched = ((ProductDetails) g.get(entry)).getProductId();
                            }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return ok();
        }

        /**
         * No owned purchases are reported, so nothing can restore a subscription.
         */
        @Override public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) { listener.onQueryPurchasesResponse(ok(), Collections.emptyList()); }
        @Override public BillingResult isFeatureSupported(String feature) { return ok(); }
        /**
         * The remaining overrides answer OK or do nothing, and they never call their listeners.
         */
        @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return ok(); }
        @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return ok(); }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return ok(); }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
        @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }
        @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }
        @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }
        @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }
        @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
    }
}
