package com.selnotra.notestore.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shelves tab: a book on "Want to read" is moved to "Reading" through its status picker. */
@RunWith(RobolectricTestRunner.class)
public class ShelfListFragmentTest {

    @Test
    public void statusPickerMovesTheBookToReading() {
        Context app = RuntimeEnvironment.getApplication();
        ShelfStatusStore.setStatus(app, "1234", ShelfStatusStore.Status.WANT, "Moby Dick", "", "Melville");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        host.setTheme(R.style.AppTheme);
        ShelfListFragment shelves = new ShelfListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelves).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        shelves.showEntryMenu(ShelfStatusStore.getEntriesByStatus(app, ShelfStatusStore.Status.WANT).get(0));
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.actionMoveReading).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ShelfStatusStore.getEntriesByStatus(app, ShelfStatusStore.Status.WANT).size());
        assertEquals("1234", ShelfStatusStore.getEntriesByStatus(app, ShelfStatusStore.Status.READING).get(0).bookId);
    }
}
