/*
 * Builds ViewBookActivityHome directly with the extras of a home shelf's "View all": title
 * "Latest", type "latest", data "1" and category type "ebook". The test waits for the adapter to
 * fill, checks that every listed book is in category 1, then taps the first row's cover and reads
 * the book id from the intent that the tap starts.
 */
package com.selnotra.notestore.viewBook;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** "View all" of a home shelf: the server's shelf is listed, and a tapped book opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ViewBookActivityHomeTest {
    @Test
    public void homeShelfListsBooksAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewBookActivityHome.class)
                .putExtra("title", "Latest").putExtra("type", "latest").putExtra("data", "1").putExtra("category_type", "ebook");
        ViewBookActivityHome screen = Robolectric.buildActivity(ViewBookActivityHome.class, intent).setup().get();
        TestServer.await(() -> !screen.adapter.items.isEmpty());
        for (BookDescriptionModel b : screen.adapter.items) assertEquals(1, b.getCategoryId()); // category 1 (Fiction) only

        BookDescriptionModel first = screen.adapter.items.get(0);
        // The first child view is assumed to show adapter item 0, so its book id is the one
        // expected in the detail intent.
        TestServer.tap(screen.viewBook.getChildAt(0).findViewById(com.selnotra.notestore.R.id.imgCoverAction));
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        // The default of -1 makes a missing book_id extra fail the comparison.
        assertEquals(first.getBookId(), detail.getIntExtra("book_id", -1));
    }
}
