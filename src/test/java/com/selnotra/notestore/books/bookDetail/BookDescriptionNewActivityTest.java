package com.selnotra.notestore.books.bookDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The book detail as a guest: wishing a book asks to sign in first and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class BookDescriptionNewActivityTest {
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
