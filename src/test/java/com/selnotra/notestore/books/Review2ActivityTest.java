package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;
import com.selnotra.notestore.books.model.GetReviewResponce;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** All reviews of a book (the detail's "view all"): each star bar shows its own share, and the average is shown. */
@RunWith(RobolectricTestRunner.class)
public class Review2ActivityTest {
    @Test
    public void starBarsAndAverageFollowTheReviews() {
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Review2Activity.class)
                .putExtra("bookdetail", gson.fromJson("{\"book_id\":9}", BookDescriptionModel.class));
        Review2Activity activity = Robolectric.buildActivity(Review2Activity.class, intent).setup().get();
        activity.onSuccess(103, gson.fromJson("{\"data\":[{\"rate\":5},{\"rate\":5},{\"rate\":5},{\"rate\":4}]}", GetReviewResponce.class));
        assertEquals(75, activity.progressBars[0].getProgress());
        assertEquals(25, activity.progressBars[1].getProgress());
        assertEquals(0, activity.progressBars[4].getProgress());
        assertEquals("4.8", activity.ratingText.getText().toString());
        assertEquals(4, activity.reviewAdapter.reviews.size());
    }
}
