/*
 * Runs one server-side setup for three checks on an author's money screens, then reads what each
 * screen shows. authorWithARequest links a fresh account as an author, prices a book at 25, has a
 * second account buy it, marks the order paid and asks to withdraw 20. Each test then opens a
 * different screen on that same author and waits for its adapter before asserting. The helper must
 * run before each screen is built, because it leaves the author as the saved login that the
 * screens act for.
 */
package com.selnotra.notestore.seller;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An author's money screens: their payout requests (More tab, pushedfrom "1"), an author's requests as the
 * admin opens them (pushedfrom "2"), and the author's sales (SellerTransactionActivity, StudioMenuAction kind 1).
 */
@RunWith(RobolectricTestRunner.class)
public class SellerPaymentsActivityTest {
    /**
     * Base of the seller endpoints; only the withdraw request uses it here.
     */
    static final String SELLER = "https://backend.example/public/uploads/sellerapp/";

    /** A fresh author (signed in again at the end) whose book a reader bought for 25 and who asked for 20 of it; returns the author id. */
    static String authorWithARequest() throws Exception {
        LoginData author = TestServer.signIn();
        // Linking the account as an author can fail to parse as a JSON object, and that failure is
        // ignored so setup goes on.
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(author.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        String studio = "https://api.studio.example/public/uploads/sellerapp/studio/";
        // The author id is separate from the user id; the withdraw request and the screens all key
        // on it.
        String authorId = String.valueOf(TestServer.post(studio + "author_profile.php", "user_id", String.valueOf(author.getId())).getInt("author_id"));
        String bookId = String.valueOf(TestServer.post(studio + "submit_book.php", "user_id", String.valueOf(author.getId()), "category_id", "1",
                "bookname", "Payout Book " + authorId, "bookprice", "25").getInt("book_id"));
        LoginData buyer = TestServer.signIn();
        TestServer.post(TestServer.API + "add-to-cart", "user_id", String.valueOf(buyer.getId()), "book_id", bookId);
        String order = String.valueOf(TestServer.post(TestServer.API + "save-transaction", "user_id", String.valueOf(buyer.getId())).getJSONObject("data").getInt("id"));
        // Marks the order paid so the purchase counts as a sale the author can draw on.
        TestServer.post("https://backend.example/__replacement/mark-paid", "id", order);
        try {
            // Asks for 20 of the 25 earned, so 5 stays as balance; a reply the helper cannot parse
            // as JSON is ignored.
            TestServer.post(SELLER + "insert_withdraw_request.php", "author_id", authorId, "amount", "20", "withdrawusing", "UPI");
        } catch (JSONException answeredInPlainWords) {
        }
        // signIn for the buyer ran after the author's, so the author is saved back as the login
        // the screens use.
        BookBoard.saveLogin(author);
        return authorId;
    }

    @Test
    public void theAuthorSeesTheirRequestAndBalance() throws Exception {
        String authorId = authorWithARequest();
        // The author's own view (pushedfrom "1") gets the author id from default preferences, not
        // from an extra.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("author_id", authorId).apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerPaymentsActivity.class).putExtra("pushedfrom", "1");
        SellerPaymentsActivity screen = Robolectric.buildActivity(SellerPaymentsActivity.class, intent).setup().get();
        // A non-null adapter marks the end of the load; asserting earlier would read an empty
        // screen.
        TestServer.await(() -> screen.adapter != null);
        assertEquals(1, screen.adapter.getItemCount());
        // Balance is 25 earned minus 20 requested, giving 5.00.
        assertEquals("5.00", screen.totalBalanceText.getText().toString());
        // Nothing is paid yet because the request was only made, not paid out.
        assertEquals("0.00", screen.totalPaidText.getText().toString());
    }

    @Test
    public void theAdminOpensAnAuthorsWithdrawRequests() throws Exception {
        String authorId = authorWithARequest();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerWithdrawRequestActivity.class)
                .putExtra("author_id", authorId).putExtra("pushedfrom", "2");
        SellerWithdrawRequestActivity screen = Robolectric.buildActivity(SellerWithdrawRequestActivity.class, intent).setup().get();
        TestServer.await(() -> screen.adapter != null);
        assertEquals(1, screen.adapter.getItemCount());
        // The request is still unpaid, so its row should show the processing status.
        TestServer.await(() -> TestServer.shownTexts(screen.recyclerView).contains(screen.getString(R.string.wd_status_processing)));
    }

    @Test
    public void theAuthorsAccountListsTheSale() throws Exception {
        String authorId = authorWithARequest();
        // No intent extras are given; the screen relies on the author saved as the login.
        SellerTransactionActivity screen = Robolectric.buildActivity(SellerTransactionActivity.class).setup().get();
        TestServer.await(() -> screen.adapter != null && screen.adapter.getItemCount() > 0);
        assertEquals(1, screen.adapter.getItemCount());
        // totalAmount holds the one sale at the book's price of 25, which prints as "25.0".
        assertEquals("25.0", String.valueOf(screen.totalAmount));
    }
}
