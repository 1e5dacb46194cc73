/*
 * review signs in and posts a rating and text for seed book 105 through add-book-rating. The first
 * test writes two reviews and opens Review2Activity with a BookDescriptionModel holding only
 * book_id 105. It then checks the listed reviews, the per-star bars and the average. The second
 * test opens book 104, which has no reviews, and expects only the no-reviews text shown and the
 * rating bar hidden.
 */
package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.google.gson.Gson;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** All reviews of a book (the detail's "view all"): reviews written on the server are listed, each star bar shows its share, and the average is shown; a book without reviews says so. */
@RunWith(RobolectricTestRunner.class)
public class Review2ActivityTest {
    private static void review(String rate, String text) throws Exception {
        String uid = String.valueOf(TestServer.signIn().getId());
        // The parameter name "rataing" is sent as it stands, with the rating as a string such as
        // "5".
        TestServer.post(TestServer.API + "add-book-rating", "user_id", uid, "book_id", "105", "rataing", rate, "review", text);
    }

    @Test
    public void serverReviewsFillBarsAndAverage() throws Exception {
        review("5", "Lovely");
        review("4", "Good");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Review2Activity.class)
                .putExtra("bookdetail", new Gson().fromJson("{\"book_id\":105}", BookDescriptionModel.class));
        Review2Activity activity = Robolectric.buildActivity(Review2Activity.class, intent).setup().get();
        TestServer.await(() -> activity.reviewAdapter.reviews.size() == 2);
        // The first listed review is "Lovely", the one written first.
        assertEquals("Lovely", activity.reviewAdapter.reviews.get(0).getReview());
        // Two reviews, one of 5 and one of 4, give bars 0 and 1 half each, 50; a bar with no
        // reviews, like index 4, stays at 0.
        assertEquals(50, activity.progressBars[0].getProgress());
        assertEquals(50, activity.progressBars[1].getProgress());
        assertEquals(0, activity.progressBars[4].getProgress());
        // The average of 5 and 4 is 9 / 2 = 4.5.
        assertEquals("4.5", activity.ratingText.getText().toString());
    }

    @Test
    public void bookWithoutReviewsSaysSo() throws Exception {
        TestServer.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Review2Activity.class)
                .putExtra("bookdetail", new Gson().fromJson("{\"book_id\":104}", BookDescriptionModel.class));
        Review2Activity activity = Robolectric.buildActivity(Review2Activity.class, intent).setup().get();
        TestServer.await(() -> activity.emptyLayout.isShown());
        // shownTexts must equal the single no-reviews string, so nothing else in the empty layout
        // is visible.
        assertEquals(java.util.Collections.singletonList(activity.getString(com.selnotra.notestore.R.string.book_no_reviews)), TestServer.shownTexts(activity.emptyLayout));
        assertFalse(activity.ratingBar.isShown());
    }
}
