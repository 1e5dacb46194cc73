/*
 * Checks the purchase history screen before and after an order exists. The first instance sees no
 * orders and shows its empty layout. The test then adds book 102 to the cart, starts a payment to
 * get an order id, and posts that id to the mark-paid endpoint. A second instance lists the one
 * order, and the list is laid out by hand so its first row can be read and tapped.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Purchase history: none shows the empty state; an order the server marked paid is listed as paid at its discounted price, and its row opens the book. */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryActivityTest {
    /**
     * Reads the text of the TextView with the given id inside a row; a missing view throws
     * NullPointerException and a view of another type throws ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void paidOrderIsListedEmptyHistoryShowsEmptyState() throws Exception {
        String uid = String.valueOf(TestServer.signIn().getId());
        TransactionHistoryActivity empty = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        TestServer.await(() -> empty.llNoData.getVisibility() == View.VISIBLE);

        // Seed book 102 costs 49 less 10 %.
        TestServer.post(TestServer.API + "add-to-cart", "book_id", "102", "user_id", uid);
        String order = TestServer.post(TestServer.API + "init-payment", "user_id", uid).getString("order_id");
        TestServer.post("https://backend.example/__replacement/mark-paid", "order_id", order);
        TransactionHistoryActivity activity = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        TestServer.await(() -> activity.transactionAdapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, activity.rvTransaction.getVisibility());
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its first row
        // view, so getChildAt(0) has something to return.
        activity.rvTransaction.measure(0, 0);
        activity.rvTransaction.layout(0, 0, 1080, 1920);
        View row = activity.rvTransaction.getChildAt(0);
        assertEquals("Emma", text(row, R.id.tv_book_name));
        assertEquals(LocaleHelper.getLocalizedString(R.string.transaction_paypal), text(row, R.id.tv_status));
        // The amount text has a prefix before the number, so only its end is compared; 49 less 10
        // % is 49 × 0.9 = 44.1.
        assertTrue(text(row, R.id.tv_amount), text(row, R.id.tv_amount).endsWith("44.1"));
        TestServer.tap(row.findViewById(R.id.rv_details));
        assertEquals(102, Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("book_id", 0));
    }
}
