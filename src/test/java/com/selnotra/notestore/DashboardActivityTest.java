package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The dashboard's continue-reading bar: it names the last book read from the shelf. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void continueBarShowsTheLastShelfBook() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "Walden.epub");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        BookReaderModel book = new BookReaderModel("Walden", file.getAbsolutePath(), "epub");
        BookReaderModel.ensurePersistedId(book, app);
        SharedPrefUtils.putString(app, "user_detail", "LAST_READ_BOOK_ID", "local_" + book.getId());

        TestServer.guidesSeen();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        activity.loadContinueReading();
        // The lookup runs on the dashboard's background thread and posts back to the main one.
        activity.backgroundExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNotNull(activity.titleText);
        assertEquals("Walden", activity.titleText.getText().toString());
        assertEquals(View.VISIBLE, activity.continueBar.getVisibility());
    }

    /** The bell's badge shows how many of the signed-in reader's notices are unread, as the server counts them. */
    @Test
    public void bellBadgeShowsTheUnreadCount() throws Exception {
        String uid = String.valueOf(TestServer.signIn().getId());
        TestServer.post(TestServer.API + "push_to_user.php", "user_id", uid, "title", "New book", "message", "Emma is out");
        int unread = TestServer.post(TestServer.API + "notification_unread_count.php", "user_id", uid).getInt("count");
        TestServer.guidesSeen();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestServer.await(() -> String.valueOf(unread).contentEquals(activity.notificationBadge.getText()));
        assertEquals(View.VISIBLE, activity.notificationBadge.getVisibility());
    }
}
