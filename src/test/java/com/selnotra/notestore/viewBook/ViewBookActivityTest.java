package com.selnotra.notestore.viewBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** "View all" of the Notes tab's popular shelf (BaseActivity.openBookList) lists the server's notes only. */
@RunWith(RobolectricTestRunner.class)
public class ViewBookActivityTest {
    @Test
    public void notesShelfViewAllListsNotes() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestServer.guidesSeen();
        BaseActivity.openBookList("Popular", "popular_book", "notes", host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        ViewBookActivity activity = Robolectric.buildActivity(ViewBookActivity.class, started).setup().get();
        TestServer.await(() -> !activity.adapter.items.isEmpty());
        boolean algebra = false;
        for (BookDescriptionModel b : activity.adapter.items) {
            assertEquals("notes", b.getCategory_type());
            algebra |= b.getBookId() == 104;
        }
        assertTrue(algebra);
    }
}
