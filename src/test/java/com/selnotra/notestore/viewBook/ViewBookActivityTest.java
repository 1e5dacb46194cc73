/*
 * Opens ViewBookActivity from the intent that BaseActivity.openBookList sends for the Notes tab's
 * popular shelf, taken from a plain host's shadow. The first test checks that every listed item
 * has category type "notes" and that book 104 is among them. The second waits until row 0 is on
 * screen, checks its price text, then taps it and reads the class and book id of the started
 * activity.
 */
package com.selnotra.notestore.viewBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** "View all" of the Notes tab's popular shelf (BaseActivity.openBookList) lists the server's notes only; a row prices its book in coins and its cover opens the book. */
@RunWith(RobolectricTestRunner.class)
public class ViewBookActivityTest {
    @Test
    public void notesShelfViewAllListsNotes() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestServer.guidesSeen();
        // Arguments are the title, the list type and the category type, then the host that starts
        // the activity.
        BaseActivity.openBookList("Popular", "popular_book", "notes", host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        ViewBookActivity activity = Robolectric.buildActivity(ViewBookActivity.class, started).setup().get();
        TestServer.await(() -> !activity.adapter.items.isEmpty());
        boolean algebra = false;
        for (BookDescriptionModel b : activity.adapter.items) {
            assertEquals("notes", b.getCategory_type());
            // Every row must be a note, while book 104 only has to appear once in the list.
            algebra |= b.getBookId() == 104;
        }
        assertTrue(algebra);
    }

    @Test
    public void firstRowPricesInCoinsAndItsCoverOpensTheBook() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestServer.guidesSeen();
        BaseActivity.openBookList("Popular", "popular_book", "notes", host);
        ViewBookActivity activity = Robolectric.buildActivity(ViewBookActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // Row 0 must both exist and be shown before it is read; a bound but hidden holder would
        // fail that check.
        TestServer.await(() -> activity.viewBook.findViewHolderForAdapterPosition(0) != null && activity.viewBook.findViewHolderForAdapterPosition(0).itemView.isShown());
        // Advances the main looper by one second so delayed posts that fill the row run before
        // priceText is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewBookNewAdapter.BookViewHolder row = (ViewBookNewAdapter.BookViewHolder) activity.viewBook.findViewHolderForAdapterPosition(0);
        BookDescriptionModel book = activity.adapter.items.get(0);
        // Algebra Notes (104) costs 19 coins on the server, as the book page and the other lists price it.
        assertEquals(104, book.getBookId());
        // The expected text is the price_prefix string, one space, then 19.
        assertEquals(activity.getString(R.string.price_prefix) + " 19", row.priceText.getText().toString());
        TestServer.tap(row.clickArea);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity", opened.getComponent().getClassName());
        // The default of 0 makes a missing book_id extra fail the comparison.
        assertEquals(104, opened.getIntExtra("book_id", 0));
    }
}
