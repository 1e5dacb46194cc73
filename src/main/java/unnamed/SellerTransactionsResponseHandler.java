package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.seller.SellerTransactionActivity;
import com.selnotra.notestore.seller.SellerTransactionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles pull-to-refresh, the transactions reply and request errors for one activity.
 */
public final class SellerTransactionsResponseHandler implements SwipeRefreshLayout.OnRefreshListener, Response.Listener, Response.ErrorListener {
    public final SellerTransactionActivity activity;

    public SellerTransactionsResponseHandler(SellerTransactionActivity sellerTransactionActivity) {
        this.activity = sellerTransactionActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.loadTransactions();
    }

    @Override
    public final void onResponse(Object response) {
        SellerTransactionActivity activity = this.activity;
        String value = (String) response;
        int filter = SellerTransactionActivity.NO_FILTER;
        try {
            ArrayList all = new ArrayList();
            // A null reply is read as an empty array, showing an empty list instead of failing.
            JSONArray array = new JSONArray(value != null ? value : "[]");
            for (int loop = 0; loop < array.length(); loop++) {
                // Entries that are not JSON objects are skipped quietly.
                JSONObject item = array.optJSONObject(loop);
                if (item != null) {
                    SellerTransactionModel model = new SellerTransactionModel();
                    // Both transaction id reads are discarded and never stored on the model.
                    item.optString("transaction_id", "");
                    model.bookName = item.optString("book_name", "");
                    model.bookImage = item.optString("book_image", "");
                    model.mainPrice = item.optString("mainprice", "");
                    model.discountPrice = item.optString("discount_price", "");
                    model.soldOn = item.optString("sold_on", "");

                    // sold_at defaults to "0" when missing, so the total is unchanged for that
                    // row.
                    String receivedAmount = item.optString("sold_at", "0");
                    model.soldAt = receivedAmount;

                    item.optString("txn_id", "");
                    model.gst = item.optString("gst", "");
                    model.processingFee = item.optString("processing_fee", "");

                    double addToAmount = 0;
                    if (receivedAmount != null && !receivedAmount.isEmpty()) {
                        try {
                            // Example: " 12.50 " is trimmed and adds 12.5; text that isn't a
                            // number adds 0 instead of failing the whole list.
                            addToAmount = Double.parseDouble(receivedAmount.trim());
                        } catch (NumberFormatException e) {
                            addToAmount = 0;
                        }
                    }

                    // totalAmount is never reset here, so it keeps growing across refreshes unless
                    // the activity resets it before loading.
                    activity.totalAmount += addToAmount;
                    all.add(model);
                }
            }
            // The refresh spinner is stopped on every path, including parse failure and network
            // error.
            activity.finishRefresh();
            activity.showTransactions(all);
        } catch (Throwable error) {
            activity.finishRefresh();
            activity.updateEmptyState();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int filter = SellerTransactionActivity.NO_FILTER;
        this.activity.finishRefresh();
        this.activity.updateEmptyState();
    }
}
