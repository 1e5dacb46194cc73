package com.selnotra.notestore.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.adapters.TransactionAdapter;
import com.selnotra.notestore.models.response.TransactionHistory;
import com.selnotra.notestore.models.response.TransactionHistoryResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;

import java.util.List;

import unnamed.TaggedListener;

/**
 * Purchase history: every transaction of the signed-in user from get-transaction-history (request
 * 116), newest as the server sends them, with an empty state when there is none.
 */
public class TransactionHistoryActivity extends BaseActivity implements RestApiCallback {
    public static final int $stable = 8;

    public RecyclerView rvTransaction;
    public LinearLayout llNoData;
    public TransactionAdapter transactionAdapter;
    public GoogleMobileAdsConsentManager consentManager;
    public TransactionHistoryActivity_ViewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        binding = new TransactionHistoryActivity_ViewBinding(this);
        setToolBar(LocaleHelper.getString(R.string.title_transaction_history));

        rvTransaction.setLayoutManager(new LinearLayoutManager(this));
        transactionAdapter = new TransactionAdapter(this);
        rvTransaction.setAdapter(transactionAdapter);

        consentManager = new GoogleMobileAdsConsentManager(this);
        consentManager.gatherConsent(new TaggedListener(this, (byte) 4));

        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            showNoInternet();
            showView(llNoData);
            hideView(rvTransaction);
            return;
        }
        showProgress();
        BookBoard.instance.getApiClient().getTransactionHistory(this);
    }

    /** Ads on this screen follow the "bookboard" (ad-free) preference like the other lists. */
    public void loadAds() {
        if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("bookboard", false)) {
            loadInterstitialInBackground();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        hideProgress();
        if (isFinishing() || isDestroyed() || requestCode != 116) return;
        List<TransactionHistory> list = response instanceof TransactionHistoryResponse
                ? ((TransactionHistoryResponse) response).getData() : null;
        transactionAdapter.transactions.clear();
        if (list != null) transactionAdapter.transactions.addAll(list);
        transactionAdapter.notifyDataSetChanged();
        if (transactionAdapter.transactions.isEmpty()) {
            showView(llNoData);
            hideView(rvTransaction);
        } else {
            hideView(llNoData);
            showView(rvTransaction);
        }
    }

    @Override
    public void onApiError(int requestCode, Object error) {
        hideProgress();
        ApiError apiError = (ApiError) error;
        if (apiError.getError() instanceof String && !TextUtils.isEmpty((String) apiError.getError())) {
            showToast((String) apiError.getError());
        }
        showView(llNoData);
        hideView(rvTransaction);
    }
}
