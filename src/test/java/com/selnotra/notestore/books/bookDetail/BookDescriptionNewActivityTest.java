package com.selnotra.notestore.books.bookDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The book detail: a signed-in reader sees the server's book and wishes it on the server; a guest's wish asks to sign in first and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class BookDescriptionNewActivityTest {
    @Test
    public void serverBookShownAndWishedOnServer() throws Exception {
        String uid = String.valueOf(TestServer.signIn().getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 102);
        BookDescriptionNewActivity activity = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        TestServer.await(() -> activity.bookModel != null);
        assertEquals("Emma", activity.titleView.getText().toString());

        activity.toggleFavourite(activity.bookModel, activity);
        TestServer.await(() -> TestServer.post(TestServer.API + "user-wishlist-book", "user_id", uid).getJSONArray("data").length() == 1);
        assertEquals(102, TestServer.post(TestServer.API + "user-wishlist-book", "user_id", uid).getJSONArray("data").getJSONObject(0).getInt("book_id"));
    }

    @Test
    public void guestWishlistTapGoesToSignIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 1);
        BookDescriptionNewActivity activity = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        BookDescriptionModel book = new BookDescriptionModel();
        activity.toggleFavourite(book, activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadCountsAreShownCompact() {
        assertEquals("950", BookDescriptionNewActivity.formatCount(950));
        assertEquals("1.2K", BookDescriptionNewActivity.formatCount(1200));
        assertEquals("3.4M", BookDescriptionNewActivity.formatCount(3400000));
    }
}
