package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowLooper;

/** Buying one book from its detail: the order is opened on the server and stays unpaid; once the server marks it paid the book is the reader's. */
@RunWith(RobolectricTestRunner.class)
public class BookCheckOutNewActivityTest {
    @Test
    public void placedOrderStaysUnpaidUntilMarkedPaid() throws Exception {
        LoginData login = TestServer.signIn();
        String uid = String.valueOf(login.getId());
        // Bought from the detail of seed book 103 (99, no discount): buy, then the sheet's checkout row.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 103);
        TestServer.guidesSeen();
        BookDescriptionNewActivity detail = Robolectric.buildActivity(BookDescriptionNewActivity.class, open).setup().get();
        TestServer.await(() -> detail.bookModel != null);
        detail.findViewById(R.id.purchaseButton).performClick();
        detail.purchaseSheet.findViewById(R.id.googleForm).performClick();
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        BookCheckOutNewActivity checkout = Robolectric.buildActivity(BookCheckOutNewActivity.class, intent).setup().get();
        assertEquals("99", checkout.tvTotalAmt.getText().toString());

        checkout.mtbContinue.performClick();
        ShadowLooper.idleMainLooper(); // the binding's click debounce
        checkout.rbStripe.setChecked(true);
        checkout.mtbPlaceOrder.performClick();
        TestServer.await(() -> checkout.dialog != null);
        String status = ((TextView) checkout.dialog.findViewById(R.id.tvPaymentStatus)).getText().toString();
        assertTrue(status, status.contains("ORDER"));
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(checkout).getResultCode());
        assertEquals(0, TestServer.post(TestServer.API + "user-purchase-book", "user_id", uid).getJSONArray("data").length());

        String order = status.substring(status.indexOf("ORDER"));
        TestServer.post("https://backend.example/__replacement/mark-paid", "order_id", order);
        JSONObject owned = TestServer.post(TestServer.API + "user-purchase-book", "user_id", uid).getJSONArray("data").getJSONObject(0);
        assertEquals(103, owned.getInt("book_id"));
    }
}
