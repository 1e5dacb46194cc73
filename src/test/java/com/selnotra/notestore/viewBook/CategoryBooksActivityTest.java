/*
 * Starts CategoryBooksActivity from the intent that BaseActivity.openCategory sends to a plain
 * host activity, taken from the host's shadow. Each test waits until both the books and the two
 * sub-category chips have arrived. One test checks that every book is in category 1, that book 102
 * is among them and that the first chip is "Classics". The other taps the second chip and expects
 * the empty-state text to be the only text shown.
 */
package com.selnotra.notestore.viewBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.dashboard.model.CategoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A category opened from the home tab (BaseActivity.openCategory): the server's sub-categories as chips and that category's books; a category without books says so. */
@RunWith(RobolectricTestRunner.class)
public class CategoryBooksActivityTest {
    @Test
    public void homeCategoryLinkListsThatCategory() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseActivity.openCategory(host, "Fiction", "1", "all");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        TestServer.guidesSeen();
        CategoryBooksActivity activity = Robolectric.buildActivity(CategoryBooksActivity.class, started).setup().get();
        // Waits on both lists together; waiting on only one could assert on the other before its
        // response arrived.
        TestServer.await(() -> !activity.adapter.items.isEmpty() && activity.subCatAdapter.items.size() == 2);
        boolean emma = false;
        for (BookDescriptionModel b : activity.adapter.items) {
            assertEquals(1, b.getCategoryId());
            // Every book must pass the category check, while book 102 only has to appear once,
            // hence the |= across the loop.
            emma |= b.getBookId() == 102;
        }
        assertTrue(emma);
        assertEquals("Classics", ((CategoryModel) activity.subCatAdapter.items.get(0)).getName());
    }

    /** A sub-category without books (the seed's Fiction books are all Classics) shows the empty state's words. */
    @Test
    public void emptySubCategorySaysSo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseActivity.openCategory(host, "Fiction", "1", "all");
        TestServer.guidesSeen();
        CategoryBooksActivity activity = Robolectric.buildActivity(CategoryBooksActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.await(() -> !activity.adapter.items.isEmpty() && activity.subCatAdapter.items.size() == 2);
        // Child 1 is the second chip, the one after "Classics", which has no books.
        TestServer.tap(activity.subcatlist.getChildAt(1).findViewById(com.selnotra.notestore.R.id.categoryLayout));
        // Waits for the loading flag to clear so that llNoData has been filled before it is read.
        TestServer.await(() -> !activity.loading);
        // The empty-state layout must show exactly one text, the category_empty string.
        assertEquals(java.util.Collections.singletonList(activity.getString(com.selnotra.notestore.R.string.category_empty)), TestServer.shownTexts(activity.llNoData));
    }
}
