/*
 * Checks the dashboard's continue-reading bar end to end. A text file is loaded through
 * PreviewGrabber, opened in TxtReaderActivity and paused, and then the dashboard is built and its
 * bar awaited. The home tab's contentScroll padding is measured against two dimension resources:
 * base plus bar height while the bar shows, and base alone after the close button.
 * ContinueReadingInsets keeps static pending state, so @Before resets it. The main looper is
 * settled before each padding check so the slide animation has finished.
 */
package com.selnotra.notestore.library;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.PreviewGrabber;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.TxtReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Continue reading: a book left in the reader fills the dashboard's continue bar, and the home tab's
 * content keeps room for the bar while it shows and gives it back when the bar is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinueReadingInsetsTest {
    /** The insets' pending pass and animation are static: clear what an earlier test's dashboard left. */
    @org.junit.Before
    public void clearPendingInsets() {
        // Any running animation is cancelled before the flags are cleared, so nothing left by an
        // earlier dashboard runs against this test's views.
        ContinueReadingInsets.cancelRunningAnimation();
        ContinueReadingInsets.scheduled = false;
        ContinueReadingInsets.pendingActivity = null;
    }

    @Test
    public void continueBarNamesTheBookAndPadsTheHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "Walden.txt");
        Files.write(file.toPath(), "I went to the woods because I wished to live deliberately.".getBytes(StandardCharsets.UTF_8));
        // The returned model's id is what the reader intent carries as book_id, which ties the
        // file on disk to the stored book.
        BookReaderModel book = new PreviewGrabber(app).load(file.getAbsolutePath(), true);
        // Opened and left the way the device tab opens a text book.
        Intent open = new Intent(app, TxtReaderActivity.class).putExtra("book_id", String.valueOf(book.getId()))
                .putExtra("file_path", file.getAbsolutePath()).putExtra("FILE_TITLE", "Walden");
        // pause() after setup leaves the reader as a user stepping away would, and the dashboard
        // then offers this book to continue.
        Robolectric.buildActivity(TxtReaderActivity.class, open).setup().pause();

        TestServer.guidesSeen();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.loadContinueReading();
        // The load onResume started may have shown the bar already: this load's answer must come
        // before the close below, or it shows the bar again after it.
        dashboard.backgroundExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        TestServer.await(() -> dashboard.continueBar.getVisibility() == View.VISIBLE);
        settle();
        assertEquals("Walden", dashboard.titleText.getText().toString());
        int base = app.getResources().getDimensionPixelSize(R.dimen.continue_reading_bottom_padding);
        int bar = app.getResources().getDimensionPixelSize(R.dimen.continue_reading_bar_height);
        View content = dashboard.findViewById(R.id.contentScroll);
        // While the bar shows, the padding is the sum of both dimensions; for example, a base of
        // 16 px and a bar of 56 px give 72.
        assertEquals(base + bar, content.getPaddingBottom());

        TestServer.tap(dashboard.findViewById(R.id.closeButton_dashboard));
        settle();
        assertEquals(View.GONE, dashboard.continueBar.getVisibility());
        // Closing gives back exactly the bar's height and leaves only the base.
        assertEquals(base, content.getPaddingBottom());
    }

    /** Lets the bar's slide animation run frame by frame. */
    private static void settle() {
        // Twenty steps of 50 ms advance the main looper by one second in all.
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }
}
