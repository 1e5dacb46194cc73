package com.selnotra.notestore.viewBook;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.selnotra.notestore.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A category opened from the home tab (BaseActivity.openCategory) lists that category's books. */
@RunWith(RobolectricTestRunner.class)
public class CategoryBooksActivityTest {
    @Test
    public void homeCategoryLinkOpensThatCategory() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseActivity.openCategory(host, "CLASSIC BOOKS", "7", "all");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        CategoryBooksActivity activity = Robolectric.buildActivity(CategoryBooksActivity.class, started).setup().get();
        assertEquals(7, activity.categoryId);
    }
}
