package com.selnotra.notestore.books.bookDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The book detail: a signed-in reader sees the server's book and wishes it on the server; a guest's wish asks to sign in first and sends nothing; the header and bottom padding clear the system bars. */
@RunWith(RobolectricTestRunner.class)
public class BookDescriptionNewActivityTest {
    @Test
    public void serverBookShownAndWishedOnServer() throws Exception {
        String uid = String.valueOf(TestServer.signIn().getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 102);
        TestServer.guidesSeen();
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
        TestServer.guidesSeen();
        BookDescriptionNewActivity activity = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        BookDescriptionModel book = new BookDescriptionModel();
        activity.toggleFavourite(book, activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void headerAndBottomPaddingTakeTheSystemBars() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 1);
        TestServer.guidesSeen();
        BookDescriptionNewActivity activity = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        View insetsRoot = activity.findViewById(com.selnotra.notestore.R.id.insetsRoot);
        int rootHeight = insetsRoot.getLayoutParams().height;
        int barMargin = ((ViewGroup.MarginLayoutParams) activity.topBar.getLayoutParams()).topMargin;
        int scrollBottom = activity.scrollView.getPaddingBottom();
        WindowInsets bars = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 60, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 40)).build();
        for (int pass = 0; pass < 2; pass++) insetsRoot.dispatchApplyWindowInsets(bars);
        assertEquals(rootHeight + 60, insetsRoot.getLayoutParams().height);
        assertEquals(barMargin + 60, ((ViewGroup.MarginLayoutParams) activity.topBar.getLayoutParams()).topMargin);
        assertEquals(scrollBottom + 40, activity.scrollView.getPaddingBottom());
    }

    @Test
    public void downloadCountsAreShownCompact() {
        assertEquals("950", BookDescriptionNewActivity.formatCount(950));
        assertEquals("1.2K", BookDescriptionNewActivity.formatCount(1200));
        assertEquals("3.4M", BookDescriptionNewActivity.formatCount(3400000));
    }
}
