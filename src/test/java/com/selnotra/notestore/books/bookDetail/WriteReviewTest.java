/*
 * Uses the book detail page as a signed-in reader to post one review and remove another. The first
 * test seeds three coins, fills the review sheet for book 104, and checks that the server lists
 * the text and rating and leaves two coins. The second seeds a review for book 105 through the
 * API. It then deletes it from the more menu after the confirm dialog, and checks that the page
 * model and the server no longer hold it.
 */
package com.selnotra.notestore.books.bookDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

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

/** Writing a review from the book detail: it costs a coin and lands in the server's reviews of the book; the more-menu's Delete takes it away. */
@RunWith(RobolectricTestRunner.class)
public class WriteReviewTest {
    @Test
    public void reviewFromDetailReachesServer() throws Exception {
        String uid = String.valueOf(TestServer.signIn().getId());
        // Three coins, so the one spent on the review leaves two.
        TestServer.post(TestServer.API + "add-coins", "user_id", uid, "amount", "3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 104);
        TestServer.guidesSeen();
        BookDescriptionNewActivity detail = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        TestServer.await(() -> detail.bookModel != null);

        // The write-review button opens a bottom sheet, which becomes the latest dialog.
        TestServer.tap(detail.findViewById(R.id.btn_write_review));
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        TestServer.await(() -> detail.rating >= 1); // the coin balance arrived
        ((RatingBar) sheet.findViewById(R.id.rate)).setRating(4);
        ((EditText) sheet.findViewById(R.id.reviewEditText)).setText("Clear and short");
        TestServer.tap(sheet.findViewById(R.id.submitButton));

        // Submission is asynchronous, so the list is polled until it is no longer empty.
        TestServer.await(() -> TestServer.post(TestServer.API + "book-rating-list", "book_id", "104").getJSONArray("data").length() > 0);
        JSONArray reviews = TestServer.post(TestServer.API + "book-rating-list", "book_id", "104").getJSONArray("data");
        // The newest review is taken as the last entry, so older reviews in the list do not
        // matter.
        assertEquals("Clear and short", reviews.getJSONObject(reviews.length() - 1).getString("review"));
        assertEquals(4, reviews.getJSONObject(reviews.length() - 1).getInt("rate"));
        // 3 minus 1 coin is 2.
        TestServer.await(() -> TestServer.post(TestServer.API + "get-coins", "user_id", uid).getInt("coins") == 2);
    }

    @Test
    public void ownReviewIsDeletedFromTheMoreMenu() throws Exception {
        String uid = String.valueOf(TestServer.signIn().getId());
        // The review is added through the API, so the page loads with a review of the reader's
        // own.
        TestServer.post(TestServer.API + "add-book-rating", "user_id", uid, "book_id", "105", "rate", "3", "review", "Too long");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 105);
        TestServer.guidesSeen();
        BookDescriptionNewActivity detail = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        // The more menu's delete row depends on the page having the reader's review data.
        TestServer.await(() -> detail.bookDescriptionResponse != null && detail.bookDescriptionResponse.getUserReviewData() != null);

        TestServer.tap(detail.findViewById(R.id.btn_more_options));
        TestServer.tapPopupRow("Delete my review");
        // Delete asks for confirmation; the positive button carries it out.
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // The page clears its copy of the review once the server has answered.
        TestServer.await(() -> detail.bookDescriptionResponse.getUserReviewData() == null);
        JSONArray reviews = TestServer.post(TestServer.API + "book-rating-list", "book_id", "105").getJSONArray("data");
        // optString gives an empty string for a missing user_id, which never equals the uid, so
        // only a remaining review by this reader fails.
        for (int i = 0; i < reviews.length(); i++) assertNotEquals(uid, reviews.getJSONObject(i).optString("user_id"));
    }
}
