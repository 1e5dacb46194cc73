/*
 * Drives the library activity's device tab using real files in the app's external downloads
 * folder. The first test opens the activity with an ACTION_VIEW intent on a file and expects three
 * things: a copy in the app's files folder, a row in the tab and a started text reader. The second
 * taps the tab, scrolls the pager by hand and imports two files through ACTION_OPEN_DOCUMENT
 * results. It then covers sorting, removing a selected row, cancelling a selection and an empty
 * search. Its waits idle the main looper in 50 ms steps so that delayed reloads run.
 */
package com.selnotra.notestore.downloadFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.TxtReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * Own files: a book file opened with the library (a file in the downloads folder) is copied into the app, shows in the
 * device tab and opens; two files picked through the device tab's import view are copied in and show there, one
 * selected is removed through the selection bar's remove button, Cancel ends the next selection, and a search with no
 * match says so and is cleared by the empty state's Try another search.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadAndSelfFragmentTest {
    @Test
    public void openedFileShowsInTheDeviceTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Walden.txt");
        // The original is compared byte for byte with the copy below, so any text works as long as
        // it is written before the activity starts.
        Files.write(file.toPath(), "I went to the woods because I wished to live deliberately.".getBytes(StandardCharsets.UTF_8));

        Intent open = new Intent(app, MyPurchasedBookNewActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(file));
        MyPurchasedBookNewActivity library = Robolectric.buildActivity(MyPurchasedBookNewActivity.class, open).setup().get();
        // The copy may be stored after setup: the tab then reloads 120 ms later, so the clock runs while waiting.
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // deviceFragment can still be null right after setup, so it is checked before its
            // items are read.
            return library.deviceFragment != null && library.deviceFragment.items.size() == 1;
        });

        // The copy in the app's own storage is listed, and the book opens in the text reader.
        Intent reader = shadowOf(library).getNextStartedActivity();
        assertEquals(TxtReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The reader receives the list item's bookId as a string extra, and its title is the file
        // name without its extension: Walden.txt gives Walden.
        assertEquals(library.deviceFragment.items.get(0).bookId, reader.getStringExtra("book_id"));
        assertEquals("Walden", reader.getStringExtra("file_title"));
        File copy = new File(reader.getStringExtra("file_path"));
        // The copy sits directly in the app's internal files folder, not beside the original in
        // downloads.
        assertEquals(app.getFilesDir(), copy.getParentFile());
        assertEquals(new String(Files.readAllBytes(file.toPath())), new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void twoFilesPickedInTheDeviceTabShowThere() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MyPurchasedBookNewActivity library = Robolectric.buildActivity(MyPurchasedBookNewActivity.class).setup().get();
        // The device fragment exists only once the tabs are ready, and its view only once it is
        // attached, so both are waited for before tapping.
        TestServer.await(() -> library.tabsReady && library.deviceFragment.getView() != null);
        // The device tab is second from the end, so its index is the tab count minus 2.
        TestServer.tap(library.tabLayout.getTabAt(library.tabLayout.getTabCount() - 2).view);
        // Robolectric draws no frames: the pager's page scroll runs as its frames would run it.
        for (int i = 0; i < 30; i++) {
            // Thirty steps of 20 ms give the scroll 600 ms of clock, and computeScroll is called
            // after each step to advance it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            library.viewPager.computeScroll();
        }

        // The reader picks each file through the tab's own picker view; the picker answers with the file.
        for (String name : new String[]{"Emma.txt", "Persuasion.txt"}) {
            File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
            Files.write(file.toPath(), ("The text of " + name).getBytes(StandardCharsets.UTF_8));
            // Taking the count before each pick lets the wait below expect exactly one more row,
            // so two picks end with two rows.
            int before = library.deviceFragment.items.size();
            // previous_icon is the view that starts the picker. Its started intent is taken and
            // answered with the file's URI as an OK result.
            TestServer.tap(library.deviceFragment.requireView().findViewById(R.id.previous_icon));
            Intent pick = shadowOf(library).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
            shadowOf(library).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            TestServer.await(() -> {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return library.deviceFragment.items.size() == before + 1;
            });
        }

        // Both books show as rows of the device list, without a scroll.
        RecyclerView list = library.deviceFragment.requireView().findViewById(R.id.recycle_view_device);
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // A non-zero height shows the list has been laid out, so the children counted are real
            // rows.
            return list.getChildCount() == 2 && list.getHeight() > 0;
        });
        for (String title : new String[]{"Emma", "Persuasion"}) {
            assertNotNull(title, TestServer.withText(list, title));
            assertEquals(title, true, TestServer.withText(list, title).isShown());
        }

        // The header's Sort opens the sort menu; Title (A–Z) lists Emma first (newest first, Persuasion led).
        TestServer.await(() -> java.util.List.of("Persuasion", "Emma").equals(TestServer.shownTexts(list)));
        TestServer.tap(TestServer.withText(library.deviceFragment.requireView(), "Sort"));
        TestServer.tapPopupRow("Title (A–Z)");
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return java.util.List.of("Emma", "Persuasion").equals(TestServer.shownTexts(list));
        });

        // A long press selects Emma; the bar's remove button, tapped by its words, asks first and its Delete removes the
        // row, then the file (its toast tells when).
        View bar = library.deviceFragment.requireView().findViewById(R.id.selectedActionButton);
        // longTap needs the row view, so findContainingItemView climbs from the title text to the
        // RecyclerView item that holds it.
        TestServer.longTap(list.findContainingItemView(TestServer.withText(list, "Emma")));
        assertEquals(true, bar.isShown());
        // The label's parent is tapped, because the click belongs to the button holding the text
        // rather than to the text view.
        TestServer.tap((View) TestServer.withText(bar, "Remove selected").getParent());
        TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_button_confirm_action);
        assertEquals("Delete", delete.getText().toString());
        TestServer.tap(delete);
        // The wait ends only when the row is gone and the toast counts one deletion; for a single
        // book that toast reads "1 books deleted".
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return list.getChildCount() == 1 && TestServer.withText(list, "Emma") == null
                    && "1 books deleted".equals(ShadowToast.getTextOfLatestToast());
        });
        // A second of idle lets the bar's hiding finish before its visibility is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(false, bar.isShown());

        // A second selection ends with Cancel: the bar goes, and Persuasion stays listed.
        TestServer.longTap(list.findContainingItemView(TestServer.withText(list, "Persuasion")));
        assertEquals(true, bar.isShown());
        TestServer.tap((View) TestServer.withText(bar, "Cancel").getParent());
        assertEquals(false, bar.isShown());
        assertEquals(true, TestServer.withText(list, "Persuasion").isShown());

        // A search that matches nothing hides Persuasion and says so; the empty state's Try another search clears it,
        // Persuasion is back and the empty state with its button goes.
        View tab = library.deviceFragment.requireView();
        android.widget.EditText search = tab.findViewById(R.id.searchEditText);
        // No listed title contains "zzz": Emma has already been removed and Persuasion does not
        // match.
        search.setText("zzz");
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return TestServer.withText(list, "Persuasion") == null && tab.findViewById(R.id.emptyTitle).isShown();
        });
        assertEquals("No results", ((TextView) tab.findViewById(R.id.emptyTitle)).getText().toString());
        // The empty message repeats the query inside curly quotes.
        assertEquals(true, TestServer.withText(tab, "No downloaded books match \u201czzz\u201d.").isShown());
        TestServer.tap(TestServer.withText(tab, "Try another search"));
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return TestServer.withText(list, "Persuasion") != null;
        });
        // Try another search resets the field to an empty string, which brings back the full list.
        assertEquals("", search.getText().toString());
        assertEquals(false, tab.findViewById(R.id.sortButton).isShown());
    }
}
