package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;
import com.selnotra.notestore.bbcoins.BuyCoinsResultRunnable;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.CoinPrice;

import java.util.HashMap;
import java.util.List;

/**
 * One object handles rewarded ads, network errors, purchase queries and product detail queries for
 * the coin purchase screen.
 */
public final class BuyBBCoinsCallbacks implements AdPreloadHub.RewardDone, Response.ErrorListener, PurchasesResponseListener, ProductDetailsResponseListener {
    public final BuyBBCoinsActivity activity;

    public BuyBBCoinsCallbacks(BuyBBCoinsActivity buyBBCoinsActivity) {
        this.activity = buyBBCoinsActivity;
    }

    @Override
    public final void onReward(boolean completed, boolean rewarded) {
        BuyBBCoinsActivity buyBBCoinsActivity = this.activity;
        // The reward callback may arrive off the main thread, so the result is handed to the UI
        // thread.
        buyBBCoinsActivity.runOnUiThread(new BuyCoinsResultRunnable(buyBBCoinsActivity, rewarded, completed));
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        BuyBBCoinsActivity buyBBCoinsActivity = this.activity;
        Dialog dialog = buyBBCoinsActivity.progressDialog;
        // Dismisses only when the dialog is showing and the activity is still active; a failure
        // during dismissal is ignored so the toast still shows.
        if (dialog != null && dialog.isShowing() && buyBBCoinsActivity.isActivityActive()) {
            try {
                buyBBCoinsActivity.progressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        // The empty string prefix turns a null message into the text "null" instead of throwing.
        Toast.makeText(buyBBCoinsActivity.getApplicationContext(), "" + volleyError.getMessage(), 0).show();
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        List<ProductDetails> productDetailsList;
        BuyBBCoinsActivity buyBBCoinsActivity = this.activity;
        HashMap map = buyBBCoinsActivity.productPrices;
        if (queryProductDetailsResult != null) {
            productDetailsList = queryProductDetailsResult.getProductDetailsList();
        } else {
            productDetailsList = null;
        }
        // Response code 0 means success; on any failure the existing price map is left untouched.
        if (billingResult.getResponseCode() != 0 || productDetailsList == null) {
            return;
        }
        // Clears old prices only once a fresh list has arrived, so products missing from it drop
        // out.
        map.clear();
        for (ProductDetails productDetails : productDetailsList) {
            CoinPrice.storeProductPrice(buyBBCoinsActivity.getApplicationContext(), productDetails);
            // Products without a one-time offer are still stored via storeProductPrice but get no
            // entry in the map.
            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                map.put(productDetails.getProductId(), productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
            }
        }
        buyBBCoinsActivity.runOnUiThread(new BBCoinsUpdateTask(buyBBCoinsActivity, (byte) 1));
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // An empty or failed purchase list does no work on the UI thread.
        if (billingResult.getResponseCode() != 0 || list == null || list.isEmpty()) {
            return;
        }
        Activity buyBBCoinsActivity = this.activity;
        buyBBCoinsActivity.runOnUiThread(new DispatchRunnable4(buyBBCoinsActivity, list, (byte) 22));
    }
}
