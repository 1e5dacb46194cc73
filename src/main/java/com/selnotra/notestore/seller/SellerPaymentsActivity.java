/*
 * Shows a seller's withdrawal history and their paid and balance totals, loaded from the backend
 * with one Volley POST. onCreate binds the views, works out which author to query and calls
 * loadPayments; a swipe refresh and any returned activity result call it again. Each response
 * replaces the list and adapter and fills in the two totals. onDestroy cancels and drops the
 * shared request queue, so loadPayments must not run after it.
 */
package com.selnotra.notestore.seller;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerPaymentsActivity extends BaseActivity {

    public RecyclerView recyclerView;

    public SellerPaymentsAdapter adapter;

    /**
     * Raw list of WithdrawRequestModel, built fresh by each successful response and handed to the
     * adapter by reference.
     */
    public ArrayList withdrawList;

    public SwipeRefreshLayout swipeRefresh;

    public LinearLayout emptyLayout;

    public TextView emptyText;
    public SharedPreferences prefs;

    /**
     * Sent as the "user_id" form field; comes from preferences or from the launching intent,
     * depending on "pushedfrom".
     */
    public String authorId = "";

    public ProgressBar progressBar;
    public TextView totalPaidText,totalBalanceText;

    /**
     * Created on first load and reused by later loads; onDestroy cancels, stops and nulls it.
     */
    private RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seller_payments);
        RelativeLayout activityMainLayout = findViewById(R.id.main_layout);

        String title = LocaleHelper.getString(R.string.screen_title_withdrawals);
        setToolbarTitle(title);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        LinearLayout adlyt = findViewById(R.id.summary_layout);

        emptyLayout = findViewById(R.id.empty_layout);
        emptyText = findViewById(R.id.empty_text_view);
        totalPaidText = findViewById(R.id.total_paid_amt_textview);
        totalBalanceText = findViewById(R.id.total_balance_textview);

        progressBar = findViewById(R.id.progressBar);

        swipeRefresh = findViewById(R.id.swipe_container);

        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadPayments();

                        // Stops the pull-to-refresh spinner straight after enqueueing, without
                        // waiting for the response; progressBar shows the load instead.
                        swipeRefresh.setRefreshing(false);
                    }
                }
        );


        Intent i = getIntent();
        String pushedFrom = i.getStringExtra("pushedfrom");

        // "1" means the author id is read from default SharedPreferences under "author_id", with
        // "" if it is absent; any other value takes "author_id" from the intent extras.
        if(pushedFrom.equals("1")) {
            authorId = prefs.getString("author_id", "");
        }else{
            authorId = i.getStringExtra("author_id");
        }

        loadPayments();


    }

    /**
     * Shows the progress bar and enqueues the request; the views are updated only in the
     * callbacks, on the main thread.
     */
    public void loadPayments(){
        progressBar.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://backend.example/public/uploads/sellerapp/load_author_payments.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // A new list per response, so a reload replaces the rows rather than
                            // adding to them.
                            withdrawList = new ArrayList<>();

                            emptyText.setVisibility(View.GONE);

                            JSONObject jsonobj = new JSONObject(response);

                            // The response must be a JSON object holding a "withdrawlist" array
                            // plus "totalpaid" and "totalbalance" strings; if any is missing, a
                            // JSONException skips the rest of this block.
                            JSONArray jsonArray = jsonobj.getJSONArray("withdrawlist");

                            int wdlist = jsonArray.length();
                            // The value is discarded; the call only makes a missing "totalpaid"
                            // throw.
                            jsonobj.getString("totalpaid");
                            String mbalance = jsonobj.getString("totalbalance");
                            String mTotalpaid = jsonobj.getString("totalpaid");

                            for (int m = 0; m < jsonArray.length(); m++) {

                                WithdrawRequestModel withdrawRequestModel = new WithdrawRequestModel();

                                JSONObject jsonObject = jsonArray.getJSONObject(m);

                                // Each entry needs all six "col_" keys, including "col_id", which
                                // is checked but not kept; one missing key ends parsing, and the
                                // adapter and totals are not updated.
                                withdrawRequestModel.amountRequested = jsonObject.getString("col_amount_requested");
                                withdrawRequestModel.dateRequested = jsonObject.getString("col_requested_on");
                                withdrawRequestModel.transStatus = jsonObject.getString("col_status");
                                withdrawRequestModel.paidUsing = jsonObject.getString("col_paid_using");
                                withdrawRequestModel.transId = jsonObject.getString("col_transaction_id");
                                jsonObject.getString("col_id");


                                withdrawList.add(withdrawRequestModel);

                            }

                            // A new adapter on every load, so the RecyclerView is rebound to the
                            // latest list.
                            adapter = new SellerPaymentsAdapter();
                            adapter.items = withdrawList;

                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);

                            totalPaidText.setText(mTotalpaid);
                            totalBalanceText.setText(mbalance);

                            // An empty array shows emptyLayout; nothing in this class hides it
                            // again after a later non-empty load.
                            if(withdrawList.size() == 0){
                                emptyLayout.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network or server error only hides the progress bar; the list and
                        // totals keep their previous values.
                        progressBar.setVisibility(View.GONE);
                    }
                }
        ) {
            // Volley calls this when it builds the POST body, so it sends authorId as it is at
            // send time.
            @Override
            public final Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<>();

                params.put("user_id", authorId);

                return params;
            }

        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(postRequest);

    }

    /**
     * Reloads for any returned result, and an OK result enqueues one more load.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        loadPayments();

        if (resultCode == Activity.RESULT_OK) {
            Objects.toString(data);
            loadPayments();
        }
    }


    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // The filter accepts every request, so all pending requests on this queue are
            // cancelled, not only this screen's.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
        }
        return super.onOptionsItemSelected(item);
    }


}
