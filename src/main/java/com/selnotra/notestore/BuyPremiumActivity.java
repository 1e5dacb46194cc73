/*
 * onCreate sets up the plan list and the buttons, then starts two things in parallel: the Play
 * billing connection and the server plan request. Both paths end in queryProducts, which needs
 * both of them before it asks Play for one product per plan. A tap on a row records the plan's
 * type through onPlanSelected. subscribe then finds the matching ProductDetails and launches
 * Play's flow. Purchases from that flow and from the restore query both go through
 * handlePurchases. Only a server reply with status true writes the premium flag.
 */
package com.selnotra.notestore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.selnotra.notestore.models.SubscriptionUpdateResponse;
import com.selnotra.notestore.models.SubscriptionsListModel;
import com.selnotra.notestore.models.UpdateSubscriptionModel;
import com.selnotra.notestore.networks.RetrofitClientFactory;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BuyPremiumClickListener;
import unnamed.BuyPremiumDialogRunnable;
import unnamed.DispatchRunnable4;

/**
 * Premium subscription: the plans from get-subscription-items, bought as Google Play
 * subscriptions ("subs"). A Play purchase only counts after the server has verified its token
 * (update-subscription); premium is then kept in the "bookboard" preference that turns ads off
 * everywhere. "Restore" asks Play for the user's subscriptions again. Without Play billing a
 * purchase cannot start and the user stays on the free plan.
 */
public class BuyPremiumActivity extends BaseActivity implements PurchasesUpdatedListener, onPremiumClick {
    public static final String TAG = "BuyPremiumActivity";
    public static final String premiumTag = "premium";

    /**
     * Built in onCreate and released in onDestroy; a non-null client may still be unconnected, so
     * it is checked with isReady() before use.
     */
    public BillingClient billingClient;
    public PremiumsListAdapter premiumsAdapter;
    /**
     * The server's plans; each plan's type doubles as its Play product id.
     */
    public final ArrayList<SubscriptionsListModel.Datum> plans = new ArrayList<>();
    /**
     * Play's details for those ids, and the list subscribe searches by product id.
     */
    public final ArrayList<ProductDetails> productDetails = new ArrayList<>();
    /**
     * Stays null until a row is tapped, so subscribe with nothing chosen ends in the
     * billing-unavailable toast.
     */
    public String selectedType;
    public String preselectSku;
    public TextView tvPremiumStatus;
    public MaterialButton btnSubscribe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_premium);
        setToolBar(LocaleHelper.getString(R.string.title_premium));
        // Null when the intent has no such extra.
        preselectSku = getIntent().getStringExtra("preselect_sku");
        tvPremiumStatus = findViewById(R.id.tvPremiumStatus);
        btnSubscribe = findViewById(R.id.btnSubscribe);
        RecyclerView rvPlans = findViewById(R.id.rvPlans);
        rvPlans.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled once loadPrices gets the server's answer.
        premiumsAdapter = new PremiumsListAdapter(this, new ArrayList<>(), this, preselectSku);
        rvPlans.setAdapter(premiumsAdapter);
        findViewById(R.id.tabPremium).setOnClickListener(new BuyPremiumClickListener(this, (byte) 0));
        findViewById(R.id.tabAiPremium).setOnClickListener(new BuyPremiumClickListener(this, (byte) 1));
        findViewById(R.id.btnRestore).setOnClickListener(new StreakActionListener(this, (byte) 2));
        btnSubscribe.setOnClickListener(v -> subscribe());

        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this)
                .build();
        // The connection result and the plan request below can arrive in either order.
        billingClient.startConnection(new BuyPremiumActivity$13(this));
        loadPrices();
        updatePremiumUi();
    }

    /**
     * Async callbacks check this first because they can arrive after the screen has been closed.
     */
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    /** Loads the plans from the server and, when Play is connected, their Play prices. */
    public void loadPrices() {
        RetrofitClientFactory.get().getPremiumsList().enqueue(new Callback<SubscriptionsListModel>() {
            @Override
            public void onResponse(Call<SubscriptionsListModel> call, Response<SubscriptionsListModel> response) {
                // A null body or null data keeps whatever plans were loaded before.
                if (!isActive() || response.body() == null || response.body().getData() == null) return;
                plans.clear();
                plans.addAll(response.body().getData());
                // The adapter gets a copy, so it never shares the plans list.
                premiumsAdapter.setData(preselectSku, new ArrayList<>(plans));
                queryProducts();
            }

            @Override
            public void onFailure(Call<SubscriptionsListModel> call, Throwable t) {
            }
        });
    }

    public void queryProducts() {
        // Runs only once the client is connected and the plans have arrived, which is why both
        // paths call it.
        if (billingClient == null || !billingClient.isReady() || plans.isEmpty()) return;
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (SubscriptionsListModel.Datum datum : plans) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(datum.getType()).setProductType("subs").build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, result) -> {
                    // A failed or empty answer leaves productDetails unchanged, so subscribe
                    // cannot find the plan.
                    if (billingResult.getResponseCode() == 0 && result != null) {
                        runOnUiThread(new DispatchRunnable4(this, result.getProductDetailsList(), (byte) 24));
                    }
                });
    }

    /**
     * Replaces the previous details, casting each element of the raw list; an element of another
     * type throws ClassCastException.
     */
    public void onProductsLoaded(List list) {
        productDetails.clear();
        for (Object o : list) productDetails.add((ProductDetails) o);
    }

    @Override
    public void onPlanSelected(String type, String planId) {
        // Only the type is kept, because subscribe looks up the Play product by that id.
        selectedType = type;
    }

    /** 0 = the reading plans, 1 = the AI plans. */
    public void selectPlan(int index) {
        // The index picks the SKU the adapter preselects, and any index other than 0 gives the AI
        // plan; selectedType is not changed here.
        premiumsAdapter.setData(index == 0 ? "monthly_bookboard" : "ai_monthly_bookboard", new ArrayList<>(plans));
    }

    public void subscribe() {
        ProductDetails details = null;
        for (ProductDetails d : productDetails) {
            // If several details share the id, the last one wins.
            if (d.getProductId().equals(selectedType)) details = d;
        }
        // Reached when no row is chosen, Play's details have not loaded, or the product has no
        // subscription offers.
        if (details == null || details.getSubscriptionOfferDetails() == null || details.getSubscriptionOfferDetails().isEmpty()) {
            onBillingUnavailable();
            return;
        }
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken())
                .build();
        // The outcome arrives later through onPurchasesUpdated.
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
    }

    public void onBillingUnavailable() {
        if (isActive()) showToast(LocaleHelper.getString(R.string.billing_unavailable));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow has a non-zero code and is ignored, so nothing changes.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            // restore is false here, so an empty result from the flow never withdraws premium.
            runOnUiThread(() -> handlePurchases(purchases, false));
        }
    }

    /**
     * Sends each purchased subscription to the server; with none while premium is still held
     * (restore), premium is withdrawn.
     */
    public void handlePurchases(List<Purchase> purchases, boolean restore) {
        boolean any = false;
        for (Purchase purchase : purchases) {
            // Pending and other non-purchased states are neither verified nor counted.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            any = true;
            verifyPurchase(purchase);
        }
        // For example, if a restore returns only a PENDING purchase while the flag is true, any
        // stays false and premium is withdrawn.
        if (!any && restore && isPremium()) {
            setPremium(false);
            runOnUiThread(new BuyPremiumDialogRunnable(this, (byte) 0));
        }
    }

    public void verifyPurchase(Purchase purchase) {
        UpdateSubscriptionModel model = new UpdateSubscriptionModel();
        // A user id that is not numeric makes parseInt throw before any request is sent.
        model.setUserId(Integer.parseInt(BookBoard.currentUserId()));
        // Only the first product of a purchase is sent; an empty product list sends "".
        model.setProductId(purchase.getProducts().isEmpty() ? "" : purchase.getProducts().get(0));
        model.setPurchaseToken(purchase.getPurchaseToken());
        RetrofitClientFactory.get().updateItemPurchase(model).enqueue(new Callback<SubscriptionUpdateResponse>() {
            @Override
            public void onResponse(Call<SubscriptionUpdateResponse> call, Response<SubscriptionUpdateResponse> response) {
                // A null status or false status grants nothing.
                if (response.body() != null && Boolean.TRUE.equals(response.body().getStatus())) {
                    // The flag is written even when the screen has closed; only the dialog waits
                    // for isActive.
                    setPremium(true);
                    if (isActive()) runOnUiThread(new BuyPremiumDialogRunnable(BuyPremiumActivity.this, (byte) 1));
                }
            }

            @Override
            public void onFailure(Call<SubscriptionUpdateResponse> call, Throwable t) {
            }
        });
    }

    public void setPremium(boolean premium) {
        // apply() writes asynchronously, so a read right after the call is not guaranteed to see
        // the new value.
        getSharedPreferences("MyPref", MODE_PRIVATE).edit().putBoolean("bookboard", premium).apply();
    }

    /** Clears what the last restore left on screen before asking Play again. */
    public void resetState() {
        // Only the product details are dropped, so subscribe finds nothing until queryProducts
        // runs again.
        productDetails.clear();
    }

    public void updatePremiumUi() {
        if (tvPremiumStatus != null) {
            tvPremiumStatus.setText(isPremium() ? R.string.premium_active : R.string.premium_inactive);
        }
    }

    /** From the "premium access removed" sheet: opens Play's subscription page. */
    public void handleSheetAction() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=" + getPackageName())));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        if (billingClient != null) billingClient.endConnection();
        super.onDestroy();
    }
}
