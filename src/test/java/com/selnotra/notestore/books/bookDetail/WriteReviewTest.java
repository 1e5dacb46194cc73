package com.selnotra.notestore.books.bookDetail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Writing a review from the book detail: it costs a coin and lands in the server's reviews of the book. */
@RunWith(RobolectricTestRunner.class)
public class WriteReviewTest {
    @Test
    public void reviewFromDetailReachesServer() throws Exception {
        String uid = String.valueOf(TestServer.signIn().getId());
        TestServer.post(TestServer.API + "add-coins", "user_id", uid, "amount", "3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 104);
        TestServer.guidesSeen();
        BookDescriptionNewActivity detail = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        TestServer.await(() -> detail.bookModel != null);

        detail.findViewById(R.id.btn_write_review).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        TestServer.await(() -> detail.rating >= 1); // the coin balance arrived
        ((RatingBar) sheet.findViewById(R.id.rate)).setRating(4);
        ((EditText) sheet.findViewById(R.id.reviewEditText)).setText("Clear and short");
        sheet.findViewById(R.id.submitButton).performClick();

        TestServer.await(() -> TestServer.post(TestServer.API + "book-rating-list", "book_id", "104").getJSONArray("data").length() > 0);
        JSONArray reviews = TestServer.post(TestServer.API + "book-rating-list", "book_id", "104").getJSONArray("data");
        assertEquals("Clear and short", reviews.getJSONObject(reviews.length() - 1).getString("review"));
        assertEquals(4, reviews.getJSONObject(reviews.length() - 1).getInt("rate"));
        TestServer.await(() -> TestServer.post(TestServer.API + "get-coins", "user_id", uid).getInt("coins") == 2);
    }
}
