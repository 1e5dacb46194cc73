/*
 * Each test builds DashboardActivity after TestServer.guidesSeen and checks one part of it. The
 * parts are the continue-reading bar fed from a stored shelf book, the notification bell found by
 * its content description, the premium icon, search, the page size and the library tab, and the
 * server's premium list after a subscriber signs in. Waits on TestServer, or on the dashboard's
 * backgroundExecutor and main looper, cover work that finishes after setup returns.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.selnotra.notestore.dashboard.SearchActivity;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.notification.NotificationActivity;
import com.selnotra.notestore.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The dashboard's continue-reading bar names the last book read from the shelf; search, pages and bottom bar are on screen and act; the bell opens the inbox, the premium icon the premium screen; a signed-in reader is reported active. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void continueBarShowsTheLastShelfBook() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "Walden.epub");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A three-byte file gives the shelf entry a real path on disk.
            out.write(new byte[]{1, 2, 3});
        }
        BookReaderModel book = new BookReaderModel("Walden", file.getAbsolutePath(), "epub");
        // The persisted id is what the last-read key must name, in its local_ form.
        BookReaderModel.ensurePersistedId(book, app);
        SharedPrefUtils.putString(app, "user_detail", "LAST_READ_BOOK_ID", "local_" + book.getId());

        TestServer.guidesSeen();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Called directly so that the lookup runs with the last-read key already stored.
        activity.loadContinueReading();
        // The lookup runs on the dashboard's background thread and posts back to the main one.
        activity.backgroundExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        // Idling the main looper for a second runs whatever the lookup posted back, which fills
        // titleText and shows the bar.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNotNull(activity.titleText);
        assertEquals("Walden", activity.titleText.getText().toString());
        assertEquals(View.VISIBLE, activity.continueBar.getVisibility());
    }

    @Test
    public void bellBesideTheBadgeOpensTheInbox() throws Exception {
        TestServer.signIn();
        TestServer.guidesSeen();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The badge shows the server's unread count (a new reader's welcome notice).
        TestServer.await(() -> "1".contentEquals(activity.notificationBadge.getText()));
        // The bell is the view its description names.
        ArrayList<View> bell = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(bell, "Notifications", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The bell must sit in the same parent as the badge, so the first view with that
        // description is the right one.
        assertEquals(activity.notificationBadge.getParent(), bell.get(0).getParent());
        TestServer.tap(bell.get(0));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void premiumIconOpensThePremiumScreen() {
        TestServer.guidesSeen();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestServer.tap(activity.premiumIcon);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyPremiumActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void searchPagesAndBottomBarAreOnScreenAndAct() {
        TestServer.guidesSeen();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestServer.tap(activity.searchView);
        assertEquals(SearchActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The pages take the room between the tabs and the bottom bar.
        Rect page = new Rect();
        // getGlobalVisibleRect returns false for a view that is not on screen, and a height over
        // 1000 px rules out a collapsed pager.
        assertTrue(activity.viewPager.getGlobalVisibleRect(page) && page.height() > 1000);
        TestServer.tap(activity.bottomNav.findViewById(R.id.nav_library));
        assertEquals(MyPurchasedBookNewActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInSubscriberIsReportedActive() throws Exception {
        int uid = TestServer.signIn().getId();
        // A bookboard value of true in MyPref is the subscriber flag that the dashboard is
        // expected to report.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("bookboard", true).commit();
        TestServer.guidesSeen();
        // After setup, the server's premium list is polled until it holds this reader. The match
        // ends in a comma so that a shorter id cannot match a longer one: for uid 12, "user_id":12
        // is also found inside "user_id":123, but "user_id":12, is not.
        Robolectric.buildActivity(DashboardActivity.class).setup().get();

        // The leaderboard's premium list holds the readers whose app last reported a subscription.
        TestServer.await(() -> TestServer.post("https://leaderboard-api.example/public/uploads/leaders-api.php", "type", "premium")
                .getJSONArray("data").toString().contains("\"user_id\":" + uid + ","));
    }
}
