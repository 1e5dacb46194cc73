/*
 * Exercises the shelves tab of ShelfListFragment against ShelfStatusStore, which keeps each book's
 * shelf status in app storage. Each test seeds one book with setStatus and hosts the fragment in a
 * bare AppCompatActivity. It then acts through the real dialogs (status picker, confirmation,
 * shelf sheet) and reads the store back by status to see where the book went.
 * selectedOnTheWantShelf is the shared setup for the selection tests: it picks the Want shelf,
 * waits for the row and long-presses it.
 */
package com.selnotra.notestore.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shelves tab: a book on "Want to read" is moved to "Reading" through its status picker; selected books are removed
 * after the confirmation; the selection bar's Move opens the shelf sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfListFragmentTest {

    @Test
    public void statusPickerMovesTheBookToReading() {
        Context app = RuntimeEnvironment.getApplication();
        // The book is seeded straight into the store, and the fragment reads it when its view is
        // created.
        ShelfStatusStore.setStatus(app, "1234", ShelfStatusStore.Status.WANT, "Moby Dick", "", "Melville");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The theme is set on the host before the fragment is added, so the fragment's views
        // inflate under AppTheme.
        host.setTheme(R.style.AppTheme);
        ShelfListFragment shelves = new ShelfListFragment();
        // commitNow attaches the fragment synchronously, so the idle below only has to run what
        // its view posts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelves).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The entry comes from the store, not from the list, so the picker opens for exactly the
        // seeded record.
        shelves.showEntryMenu(ShelfStatusStore.getEntriesByStatus(app, ShelfStatusStore.Status.WANT).get(0));
        Dialog picker = ShadowDialog.getLatestDialog();
        TestServer.tap(picker.findViewById(R.id.actionMoveReading));
        shadowOf(Looper.getMainLooper()).idle();

        // Both shelves are checked: the move must take the book off Want and put it on Reading, so
        // a copy left behind fails the test.
        assertEquals(0, ShelfStatusStore.getEntriesByStatus(app, ShelfStatusStore.Status.WANT).size());
        assertEquals("1234", ShelfStatusStore.getEntriesByStatus(app, ShelfStatusStore.Status.READING).get(0).bookId);
    }

    @Test
    public void selectedBooksAreRemovedFromTheShelfAfterTheConfirmation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A long press starts the selection with this book; the bar's delete asks, and Remove confirms.
        ShelfListFragment shelves = selectedOnTheWantShelf("4321", "Walden", "Thoreau");
        TestServer.tap(shelves.requireView().findViewById(R.id.shelfSelectionDelete));
        // BUTTON_POSITIVE is the dialog's Remove action. The await below polls instead of
        // asserting at once, so a removal that finishes later still passes.
        TestServer.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        TestServer.await(() -> ShelfStatusStore.getEntriesByStatus(app, ShelfStatusStore.Status.WANT).isEmpty());
    }

    @Test
    public void moveOpensTheShelfSheetWhoseRowsMoveTheBook() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A long press starts the selection; the bar's Move opens the shelf sheet, whose rows move the book.
        ShelfListFragment shelves = selectedOnTheWantShelf("5678", "Emma", "Austen");
        TestServer.tap(TestServer.withText(shelves.requireView(), "Move"));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first text the sheet shows is its title.
        assertEquals("Move to shelf", TestServer.shownTexts(sheet).get(0));
        TestServer.tap(TestServer.withText(sheet, "Reading"));

        TestServer.await(() -> ShelfStatusStore.getEntriesByStatus(app, ShelfStatusStore.Status.READING).size() == 1);
        // This is checked after the await: once Reading holds the book, Want must already be
        // empty.
        assertTrue(ShelfStatusStore.getEntriesByStatus(app, ShelfStatusStore.Status.WANT).isEmpty());
    }

    /** Shows the Want shelf holding one book and starts the selection with it by a long press on its row. */
    private static ShelfListFragment selectedOnTheWantShelf(String bookId, String title, String author) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShelfStatusStore.setStatus(app, bookId, ShelfStatusStore.Status.WANT, title, "", author);
        // The Want shelf is saved as the selection before the fragment is created, so the fragment
        // opens on it.
        ShelfListFragment.saveSelectedStatus(app, ShelfStatusStore.Status.WANT);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        ShelfListFragment shelves = new ShelfListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelves).commitNow();
        // The row appears only after the fragment has loaded the store, so the test polls for the
        // title before using it.
        TestServer.await(() -> TestServer.withText(shelves.requireView(), title) != null);
        View row = TestServer.withText(shelves.requireView(), title);
        while (!row.isLongClickable()) row = (View) row.getParent();
        TestServer.longTap(row);
        return shelves;
    }
}
