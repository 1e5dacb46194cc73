package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.Gson;
import com.selnotra.notestore.models.response.TransactionHistoryResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Purchase history: the server's transactions fill the list; none shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryActivityTest {
    @Test
    public void historyListsTransactionsOrShowsEmptyState() {
        TransactionHistoryActivity activity = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        Gson gson = new Gson();
        activity.onSuccess(116, gson.fromJson("{\"data\":[{},{}]}", TransactionHistoryResponse.class));
        assertEquals(2, activity.transactionAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.rvTransaction.getVisibility());
        assertEquals(View.GONE, activity.llNoData.getVisibility());

        activity.onSuccess(116, gson.fromJson("{\"data\":[]}", TransactionHistoryResponse.class));
        assertEquals(0, activity.transactionAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.llNoData.getVisibility());
    }
}
