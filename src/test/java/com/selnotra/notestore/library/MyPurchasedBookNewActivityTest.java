/*
 * Runs the purchase-to-reading path of My library: a paid order for book 103, the activity's
 * purchased tab, a double tap that must start only one download, and a final tap that opens the
 * file in BookChapterDialog. FileDownloader and TaskDbHelper are singletons and downloadTask is a
 * static, so they are reset before and after the test to keep one test's app out of another.
 * Between steps the main looper is advanced by hand, and TestServer.await polls until the UI
 * reflects each stage.
 */
package com.selnotra.notestore.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.selnotra.notestore.utils.file_download.TaskDbHelper;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * My library: a book the reader bought on the server (its order marked paid) shows in the purchased tab; a tap
 * (or two) downloads it once in the background and, once it is in, a tap on the same row opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPurchasedBookNewActivityTest {
    /** The opened book's reader keeps its task in a static that a later test's reader would take its title from. */
    @After
    public void dropOpenedTask() {
        MyPurchasedBookNewActivity.downloadTask = null;
    }

    @Test
    public void boughtBookDownloadsFromThePurchasedTabAndOpens() throws Exception {
        TestServer.startProviders();
        // The download manager is the app's singleton; an earlier test's one would hold that test's app.
        FileDownloader.instance = null;
        TaskDbHelper.instance = null;
        // It is created again against BookBoard.instance, so the download manager and its task
        // database belong to this test's application.
        FileDownloader.getInstance(BookBoard.instance);
        LoginData login = TestServer.signIn();
        // Book 103 ("Light and Motion") costs 99; its order is paid through the server's test page only.
        int order = TestServer.post(TestServer.API + "save-transaction", "user_id", String.valueOf(login.getId()),
                "order_detail", "[{\"book_id\":103}]").getJSONObject("data").getInt("id");
        TestServer.post("https://backend.example/__replacement/mark-paid", "id", String.valueOf(order));

        MyPurchasedBookNewActivity library = Robolectric.buildActivity(MyPurchasedBookNewActivity.class).setup().get();
        TestServer.await(() -> library.purchasedFragment != null && library.purchasedFragment.adapter != null
                && library.purchasedFragment.adapter.items.size() == 1);
        assertEquals("103", library.purchasedFragment.adapter.items.get(0).bookId);
        // The purchased tab sits at index 0, and the tab tap below reads this same field.
        assertEquals(0, library.purchasedTabIndex);

        // The reader allows notifications (a download asks first), opens the Purchased tab and taps the book twice:
        // it downloads once, in the background.
        shadowOf(library.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        TestServer.tap(library.tabLayout.getTabAt(library.purchasedTabIndex).view);
        // Robolectric draws no frames: the pager's page scroll runs as its frames would run it.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each pass advances the clock by 20 ms and then steps the pager's scroll, so 30
            // passes cover 600 ms of the page change.
            library.viewPager.computeScroll();
        }
        // getChildAt(0) is only valid once the RecyclerView has laid out its one row, so the test
        // waits for that first.
        TestServer.await(() -> library.purchasedFragment.rvBookList.getChildCount() == 1);
        TestServer.tap(library.purchasedFragment.rvBookList.getChildAt(0));
        TestServer.tap(library.purchasedFragment.rvBookList.getChildAt(0));
        // Two taps must leave exactly one task for book 103; the second tap must not queue another
        // download.
        assertEquals(1, FileDownloader.instance.getTasksByBook("103").size());
        // The tab reloads its rows as the download starts (120 ms on), while it is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestServer.await(() -> !library.purchasedFragment.loading);
        // The task's status 3 is awaited here, and the same value is then awaited on the adapter's
        // row, which ties the task and the row together.
        TestServer.await(() -> FileDownloader.instance.getTasksByBook("103").stream().anyMatch(t -> t.status == 3));

        // The row shows the finished download (the library refreshes as time passes) and the same row, tapped again,
        // opens the book.
        TestServer.await(() -> {
            // Each poll advances the looper by 200 ms, so the library's timed refreshes get to run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return library.purchasedFragment.adapter.items.size() == 1
                    && library.purchasedFragment.adapter.items.get(0).status == 3
                    && library.purchasedFragment.rvBookList.getChildCount() == 1;
        });
        // The library asks the server for the purchased books again; its answer takes the loading dialog away.
        TestServer.await(() -> !library.progressDialog.isShowing());
        // The row now reports status 3, so this tap on the same row opens the book instead of
        // downloading it again.
        TestServer.tap(library.purchasedFragment.rvBookList.getChildAt(0));
        TestServer.await(() -> library.getSupportFragmentManager().findFragmentByTag("success_dialog") != null);
        // The opened book's dialog is shown under the success_dialog tag, and its data argument
        // holds the local file path.
        BookChapterDialog opened = (BookChapterDialog) library.getSupportFragmentManager().findFragmentByTag("success_dialog");
        byte[] book;
        // The expected bytes are fetched straight from the same URL, so the downloaded file must
        // match the server's copy byte for byte.
        try (java.io.InputStream in = new java.net.URL("https://cdn.example/books/103.pdf").openStream()) {
            book = in.readAllBytes();
        }
        assertArrayEquals(book, Files.readAllBytes(new File(opened.requireArguments().getString("data")).toPath()));
    }
}
