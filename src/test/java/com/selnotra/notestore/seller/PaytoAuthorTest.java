/*
 * Pays a pending payout request from the pay screen. It creates an author with a request, reads
 * the request's id from the payouts endpoint, and opens the screen with that id. It enters a
 * transaction id, confirms, and polls the same endpoint until one payment is listed. The payment
 * must carry the entered transaction id and an amount of 20.
 */
package com.selnotra.notestore.seller;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The admin pays a pending payout request (DispatchedTask opens PaytoAuthor with its withdraw_id): the request is paid with that transaction id. */
@RunWith(RobolectricTestRunner.class)
public class PaytoAuthorTest {

    @Test
    public void aPendingRequestIsPaid() throws Exception {
        String authorId = SellerPaymentsActivityTest.authorWithARequest();
        String payouts = "https://api.studio.example/public/uploads/sellerapp/studio/payouts.php";
        // The request to pay is the first one listed for the author.
        String withdrawId = TestServer.post(payouts, "author_id", authorId).getJSONArray("requests").getJSONObject(0).getString("id");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaytoAuthor.class).putExtra("withdraw_id", withdrawId);
        PaytoAuthor screen = Robolectric.buildActivity(PaytoAuthor.class, intent).setup().get();
        screen.transactionIdInput.setText("TXN-42");
        TestServer.tap(screen.payButton);
        // The pay button only opens a confirmation; its positive button sends the payment.
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.await(() -> TestServer.post(payouts, "author_id", authorId).getJSONArray("payments").length() == 1);

        JSONObject payment = TestServer.post(payouts, "author_id", authorId).getJSONArray("payments").getJSONObject(0);
        assertEquals("TXN-42", payment.getString("transaction_id"));
        // The amount is a double, so it is compared within 0.001.
        assertEquals(20.0, payment.getDouble("amount"), 0.001);
    }
}
