/*
 * Checks the payout screen's submit path for an unverified and a verified author. The second test
 * builds a verified author with 150 earned through direct server posts: author link, approval, a
 * priced book and a buyer's paid order. It stores the login and author id, submits 120 and
 * destroys the activity while the request is in flight. A request-queue listener records finished
 * URLs, so the dialog check runs only after the withdraw answer has come back.
 */
package com.selnotra.notestore.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.volley.RequestQueue;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A payout request as the studio opens it: an author the server has not verified cannot send one. */
@RunWith(RobolectricTestRunner.class)
public class RequestWithdrawTest {

    @Test
    public void unverifiedAuthorCannotAskForAPayout() {
        // The balance travels as a string. Asking 200 of 500 is within it, so the refusal can only
        // come from the missing verification.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestWithdraw.class).putExtra("total_balance", "500");
        RequestWithdraw screen = Robolectric.buildActivity(RequestWithdraw.class, intent).setup().get();
        screen.amountInput.setText("200");
        TestServer.tap(screen.submitButton);
        // Submit stays visible and the progress layout stays hidden, meaning no request was
        // started.
        assertEquals(View.VISIBLE, screen.submitButton.getVisibility());
        assertEquals(View.GONE, screen.progressLayout.getVisibility());
    }

    /** A verified author with 150 earned asks for 120 and leaves the screen before the answer: no dialog is put on the closed screen. */
    @Test
    public void anAnswerAfterLeavingShowsNoDialog() throws Exception {
        LoginData author = TestServer.signIn();
        // This endpoint may answer with a JSON array, which post cannot read as an object. Only
        // its effect on the server is needed, so the exception is swallowed.
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(author.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        String studio = "https://api.studio.example/public/uploads/sellerapp/studio/";
        String authorId = String.valueOf(TestServer.post(studio + "author_profile.php", "user_id", String.valueOf(author.getId())).getInt("author_id"));
        TestServer.post(studio + "admin_review_verification.php", "author_id", authorId, "approve", "1");
        // The book is priced 150 to match the total_balance extra given to the screen below.
        String bookId = String.valueOf(TestServer.post(studio + "submit_book.php", "user_id", String.valueOf(author.getId()), "category_id", "1",
                "bookname", "Withdraw Book " + authorId, "bookprice", "150").getInt("book_id"));
        LoginData buyer = TestServer.signIn();
        TestServer.post(TestServer.API + "add-to-cart", "user_id", String.valueOf(buyer.getId()), "book_id", bookId);
        String order = String.valueOf(TestServer.post(TestServer.API + "save-transaction", "user_id", String.valueOf(buyer.getId())).getJSONObject("data").getInt("id"));
        // Marking the buyer's order paid is what gives the author the 150 earned.
        TestServer.post("https://backend.example/__replacement/mark-paid", "id", order);
        BookBoard.saveLogin(author);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("author_id", authorId).apply();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestWithdraw.class).putExtra("total_balance", "150");
        ActivityController<RequestWithdraw> controller = Robolectric.buildActivity(RequestWithdraw.class, intent).setup();
        RequestWithdraw screen = controller.get();
        // Tapping before the screen's own verification lookup finishes would take the unverified
        // path of the first test.
        TestServer.await(() -> screen.isAuthorVerified);
        List<String> finished = new CopyOnWriteArrayList<>();
        // Registered before the tap, so the finish of the withdraw request cannot be missed.
        BookBoard.getRequestQueue(screen).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.add(request.getUrl());
        });
        screen.amountInput.setText("120");
        TestServer.tap(screen.submitButton);
        // The activity is destroyed straight after the tap, so the answer arrives for a closed
        // screen.
        controller.pause().stop().destroy();
        TestServer.await(() -> finished.stream().anyMatch(url -> url.endsWith("insert_withdraw_request.php")));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
