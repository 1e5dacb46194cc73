package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.notification.NotificationActivity;
import com.selnotra.notestore.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The dashboard's continue-reading bar names the last book read from the shelf; the bell opens the inbox, the premium icon the premium screen; at first start one welcome sheet shows; a signed-in reader is reported active. */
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

    @Test
    public void bellBesideTheBadgeOpensTheInbox() throws Exception {
        TestServer.signIn();
        TestServer.guidesSeen();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The badge shows the server's unread count (a new reader's welcome notice).
        TestServer.await(() -> "1".contentEquals(activity.notificationBadge.getText()));
        ViewGroup bar = (ViewGroup) activity.notificationBadge.getParent();
        bar.getChildAt(bar.indexOfChild(activity.notificationBadge) - 1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void premiumIconOpensThePremiumScreen() {
        TestServer.guidesSeen();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        activity.premiumIcon.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyPremiumActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstStartShowsOneWelcomeSheet() throws Exception {
        TestServer.guidesSeen();
        Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        int sheets = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.btnContinue) != null) sheets++;
        assertEquals(1, sheets);
    }

    @Test
    public void aSignedInSubscriberIsReportedActive() throws Exception {
        int uid = TestServer.signIn().getId();
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putBoolean("bookboard", true).commit();
        TestServer.guidesSeen();
        Robolectric.buildActivity(DashboardActivity.class).setup().get();

        // The leaderboard's premium list holds the readers whose app last reported a subscription.
        TestServer.await(() -> TestServer.post("https://leaderboard-api.example/public/uploads/leaders-api.php", "type", "premium")
                .getJSONArray("data").toString().contains("\"user_id\":" + uid + ","));
    }
}
