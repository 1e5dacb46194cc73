/*
 * Walks the post-onboarding screen against the TestServer backend. A taste option and the continue
 * button start a book fetch, and the test polls until the books list fills. It then checks that
 * the pager's current book drives the title, and that next starts two activities. The intents are
 * read in start order, detail first and dashboard second, so changing that order breaks the test.
 */
package com.selnotra.notestore.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** After onboarding: pick a taste, the shelf fills with the server's books, and Get started opens the shown book over the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartWithBookActivityTest {
    @Test
    public void pickedTasteFillsTheShelfAndOpensABook() throws Exception {
        StartWithBookActivity screen = Robolectric.buildActivity(StartWithBookActivity.class).setup().get();
        TestServer.tap(screen.findViewById(R.id.start_option_study));
        TestServer.tap(screen.continueButton);
        // Books arrive asynchronously; nextButton is expected to be enabled once they are in.
        TestServer.await(() -> !screen.books.isEmpty());
        assertTrue(screen.nextButton.isEnabled());
        // The book the pager shows now is the one the detail intent must carry under book_id.
        int shown = screen.books.get(screen.coverPager.getCurrentItem()).getBookId();
        assertEquals(screen.books.get(screen.coverPager.getCurrentItem()).getName(), screen.titleText.getText().toString());

        TestServer.tap(screen.nextButton);
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        Intent dashboard = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(BookDescriptionNewActivity.class.getName(), detail.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(shown, detail.getIntExtra("book_id", -1));
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
