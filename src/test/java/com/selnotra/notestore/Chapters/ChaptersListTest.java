/*
 * Starts ChaptersList as a popular view-all shelf and waits for the adapter to become a non-empty
 * ViewBookNewAdapter. It then checks every listed book against the interests saved in the default
 * shared preferences. A second test opens the same shelf with no interests saved.
 */
package com.selnotra.notestore.Chapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.viewBook.ViewBookNewAdapter;
import com.selnotra.views.shimmer.ShimmerRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy paged list: a server shelf, kept to the categories the reader chose as interests. */
@RunWith(RobolectricTestRunner.class)
public class ChaptersListTest {
    @Test
    public void popularShelfKeepsTheReadersInterests() throws Exception {
        // Interests are stored as a JSON array of objects with a name field; here there is one,
        // Fiction.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("interestList", "[{\"name\":\"Fiction\"}]").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChaptersList.class)
                .putExtra("title", "Popular").putExtra("type", "view_all").putExtra("data", "popular_book").putExtra("category_type", "all");
        TestServer.guidesSeen();
        ChaptersList screen = Robolectric.buildActivity(ChaptersList.class, intent).setup().get();
        ShimmerRecyclerView list = screen.findViewById(R.id.view_book);
        // The wait checks both the adapter's type and its count, since the list may hold another
        // adapter, or none, before the shelf arrives.
        TestServer.await(() -> list.getAdapter() instanceof ViewBookNewAdapter && list.getAdapter().getItemCount() > 0);

        ViewBookNewAdapter adapter = (ViewBookNewAdapter) list.getAdapter();
        boolean emma = false;
        for (BookDescriptionModel b : adapter.items) {
            assertEquals("Fiction", b.getCategoryName());
            // Every book must be Fiction, and book 102 must be among them.
            emma |= b.getBookId() == 102;
        }
        assertTrue(emma);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void shelfOpensBeforeAnyInterestsAreSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChaptersList.class)
                .putExtra("title", "Popular").putExtra("type", "view_all").putExtra("data", "popular_book").putExtra("category_type", "all");
        TestServer.guidesSeen();
        ChaptersList screen = Robolectric.buildActivity(ChaptersList.class, intent).setup().get();
        // With no interests saved, the shelf ends on the no-data view; this wait is the test's
        // only check.
        TestServer.await(() -> screen.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }
}
