/*
 * checkoutFromDetail reaches the checkout the way a reader does. It loads the book detail, taps
 * purchase, picks the form option on the purchase sheet, and builds BookCheckOutNewActivity from
 * the intent the detail started. The first test places an order with the Stripe option and expects
 * three things: an order reference in the status dialog, a canceled result, and no purchase on the
 * server. Once the test server's mark-paid route is called with that reference, the book shows as
 * owned. The second test removes the only item and expects the checkout controls hidden and the
 * browse sheet opened from the empty state.
 */
package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.models.response.LoginData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Buying one book from its detail: the order is opened on the server and stays unpaid; once the server marks it paid
 * the book is the reader's. Removing the last book shows the empty state and leaves no order to place.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCheckOutNewActivityTest {
    /** The checkout of a seed book, as its detail's buy sheet opens it. */
    private static BookCheckOutNewActivity checkoutFromDetail(int bookId) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", bookId);
        TestServer.guidesSeen();
        BookDescriptionNewActivity detail = Robolectric.buildActivity(BookDescriptionNewActivity.class, open).setup().get();
        // bookModel is set once the server's detail has arrived; the purchase button is tapped
        // only after that.
        TestServer.await(() -> detail.bookModel != null);
        TestServer.tap(detail.findViewById(R.id.purchaseButton));
        // The googleForm option on the purchase sheet starts the checkout activity read on the
        // next line.
        TestServer.tap(detail.purchaseSheet.findViewById(R.id.googleForm));
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(BookCheckOutNewActivity.class, intent).setup().get();
    }

    @Test
    public void placedOrderStaysUnpaidUntilMarkedPaid() throws Exception {
        LoginData login = TestServer.signIn();
        String uid = String.valueOf(login.getId());
        // Seed book 103 costs 99, no discount.
        BookCheckOutNewActivity checkout = checkoutFromDetail(103);
        assertEquals("99", checkout.tvTotalAmt.getText().toString());

        TestServer.tap(checkout.mtbContinue);
        TestServer.tap(checkout.rbStripe);
        TestServer.tap(checkout.mtbPlaceOrder);
        // dialog stays null until the order answer comes back.
        TestServer.await(() -> checkout.dialog != null);
        String status = ((TextView) checkout.dialog.findViewById(R.id.tvPaymentStatus)).getText().toString();
        assertTrue(status, status.contains("ORDER"));
        // No payment took place, so the checkout has not reported success to its caller.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(checkout).getResultCode());
        assertEquals(0, TestServer.post(TestServer.API + "user-purchase-book", "user_id", uid).getJSONArray("data").length());

        // The order reference is everything from the first "ORDER" to the end of the status text.
        String order = status.substring(status.indexOf("ORDER"));
        // Marks the order paid on the test server without going through a payment provider.
        TestServer.post("https://backend.example/__replacement/mark-paid", "order_id", order);
        // After that, the reader's first purchase entry is the ordered book.
        JSONObject owned = TestServer.post(TestServer.API + "user-purchase-book", "user_id", uid).getJSONArray("data").getJSONObject(0);
        assertEquals(103, owned.getInt("book_id"));
    }

    @Test
    public void removingTheLastBookShowsTheEmptyStateAndNoOrder() throws Exception {
        TestServer.signIn();
        // Seed book 102: 49 less 10 %.
        BookCheckOutNewActivity checkout = checkoutFromDetail(102);
        // 10 % of 49 is 4.9.
        assertEquals("4.9", checkout.tvDiscount.getText().toString());
        TestServer.tap(checkout.rcvItem.getChildAt(0).findViewById(R.id.ivRemove));
        // The row's remove icon opens a confirmation sheet; its btnRemoveItem does the removal.
        TestServer.tap(checkout.cartItemSheet.findViewById(R.id.btnRemoveItem));

        // isShown is false when a view or any parent is hidden, so all three must be off screen.
        assertFalse(checkout.mtbContinue.isShown() || checkout.mtbPlaceOrder.isShown() || checkout.rcvItem.isShown());
        TestServer.tap(checkout.llNoData);
        assertTrue(checkout.browseSheet.isShowing());
    }
}
