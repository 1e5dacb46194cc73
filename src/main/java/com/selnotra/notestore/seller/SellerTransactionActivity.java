/*
 * Lists a seller's earning transactions with a total, loaded from the backend through Volley.
 * onCreate sets up the toolbar and views and starts the first load; loadTransactions sends the
 * POST, and SellerTransactionsResponseHandler is both the success and the error listener and also
 * handles swipe refreshes. showTransactions, finishRefresh and updateEmptyState switch between the
 * list with its summary, the empty layout and the empty text. totalAmount is reset on every load
 * and only formatted by showTransactions.
 */
package com.selnotra.notestore.seller;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SystemBarsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionFunction4;
import unnamed.SellerTransactionsResponseHandler;

public class SellerTransactionActivity extends BaseActivity {

    public static final int NO_FILTER = 0;
    public RecyclerView recyclerView;

    public SellerTransactionAdapter adapter;
    public ProgressBar progressBar;
    public TextView emptyText;
    public LinearLayout emptyLayout;
    public LinearLayout summaryLayout;
    public TextView totalText;
    public View summaryView;
    public SwipeRefreshLayout swipeRefresh;
    public RequestQueue requestQueue;
    /**
     * Reset to 0 at the start of each load; showTransactions prints whatever value it holds when
     * called.
     */
    public double totalAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_transaction);
        // The toolbar title is the localized earnings title.
        StudioUi.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), LocaleHelper.getString(R.string.screen_title_earnings), new ActionFunction4(this, (byte) 2));
        SystemBarsHelper.updateSystemBarIcons(this);

        totalText = findViewById(R.id.total_text);
        summaryView = findViewById(R.id.summary_divider);
        summaryLayout = findViewById(R.id.summary_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyText = findViewById(R.id.empty_text_view);
        progressBar = findViewById(R.id.progressBar);
        swipeRefresh = findViewById(R.id.swipe_container);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list's size does not follow its content, so adapter changes don't trigger a relayout
        // of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        swipeRefresh.setColorSchemeColors(getColor(R.color.green_950));
        // The same handler type serves pull-to-refresh here and the request callbacks in
        // loadTransactions.
        swipeRefresh.setOnRefreshListener(new SellerTransactionsResponseHandler(this));
        setLoading(true);
        loadTransactions();
    }

    /**
     * Non-empty data only hides the empty text. Otherwise the summary, the divider and the empty
     * layout are hidden and the plain empty text is shown, which is the no-user state from
     * loadTransactions.
     */
    public final void updateEmptyState() {
        if (adapter != null && adapter.items.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            summaryLayout.setVisibility(View.GONE);
            summaryView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null result throws at isEmpty; an empty list shows emptyLayout rather than emptyText and
     * hides the summary.
     */
    public final void showTransactions(ArrayList result) {
        adapter = new SellerTransactionAdapter(this, result);
        recyclerView.setAdapter(adapter);
        if (result.isEmpty()) {
            summaryLayout.setVisibility(View.GONE);
            summaryView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.VISIBLE);
        summaryView.setVisibility(View.VISIBLE);
        // Always two decimals with a dot, whatever the device locale; for example 12.5 prints as
        // "12.50" inside the localized total string.
        totalText.setText(LocaleHelper.formatString(R.string.total_earnings_amount, String.format(Locale.US, "%.2f", totalAmount)));
    }

    /**
     * Hides the progress bar and, if a swipe started the load, stops its spinner too.
     */
    public final void finishRefresh() {
        setLoading(false);
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * While loading, both empty views are hidden so they don't show behind the progress bar;
     * turning loading off leaves them as they are.
     */
    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    public final void loadTransactions() {
        totalAmount = 0.0d;
        // A swipe refresh already shows its own spinner, so the progress bar is shown only for
        // loads not started by a swipe.
        if (!swipeRefresh.isRefreshing()) {
            setLoading(true);
        }
        emptyText.setVisibility(View.GONE);
        // With no current user, no request is sent and the empty text is shown straight away.
        if (BookBoard.getCurrentUser() == null) {
            finishRefresh();
            updateEmptyState();
            return;
        }
        StringRequest postRequest = new StringRequest(
                Request.Method.POST,
                "https://backend.example/public/uploads/sellerapp/load_accounts_data.php",
                new SellerTransactionsResponseHandler(this),
                new SellerTransactionsResponseHandler(this)) {

            // Volley builds the body later on its own schedule; if reading the user id throws
            // then, an empty "user_id" is sent instead of failing the request.
            @Override
            public final Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                try {
                    params.put("user_id", String.valueOf(BookBoard.getCurrentUser().getId()));
                } catch (Throwable th2) {
                    params.put("user_id", "");
                }
                return params;
            }
        };
        // The tag lets onDestroy cancel only this screen's requests on the queue.
        postRequest.setTag("SellerTxn");
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        this.requestQueue.add(postRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume, as well as in onCreate.
        SystemBarsHelper.updateSystemBarIcons(this);
    }

    /**
     * Cancels requests tagged "SellerTxn" and stops the queue, so no callback touches this
     * activity after it is destroyed.
     */
    @Override
    public void onDestroy() {
        RequestQueue requestQueue = this.requestQueue;
        if (requestQueue != null) {
            requestQueue.cancelAll("SellerTxn");
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
