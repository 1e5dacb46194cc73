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

/** "View all" of the Notes tab's popular shelf (BaseActivity.openBookList) pages that shelf of notes. */
@RunWith(RobolectricTestRunner.class)
public class ViewBookActivityTest {
    @Test
    public void notesShelfViewAllAsksForNotes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseActivity.openBookList("Popular", "popular_book", "notes", host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        ViewBookActivity activity = Robolectric.buildActivity(ViewBookActivity.class, started).setup().get();
        assertEquals("popular_book", activity.type);
        assertEquals("notes", activity.categoryType);
        assertEquals(1, activity.currentPage);
    }
}
