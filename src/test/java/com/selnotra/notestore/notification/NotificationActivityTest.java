/*
 * Runs the inbox screen against the TestServer backend. The signed-in test pushes a notice through
 * the server API, waits for the view model to load, and checks the newest entry before and after
 * markRead. The server's unread count is polled because the mark-read request finishes off the
 * main thread. The signed-out test checks that no load starts, and that the empty layout shows
 * with all three tabs.
 */
package com.selnotra.notestore.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selnotra.notestore.TestServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The inbox as the dashboard bell opens it: the server's notices are listed and marking one read reaches the server; signed out nothing is fetched. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void serverNoticeListedAndMarkedRead() throws Exception {
        // The user id is sent to the server as a form value, so it is turned into a string.
        String uid = String.valueOf(TestServer.signIn().getId());
        TestServer.post(TestServer.API + "push_to_user.php", "user_id", uid, "title", "New book", "message", "Emma is out");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Loading is asynchronous, so the test polls the view model's loaded flag before reading
        // items.
        TestServer.await(() -> screen.viewModel.loaded);
        // Newest first: the pushed notice, then the registration's welcome.
        NotificationListLogic.Entry notice = screen.viewModel.items.get(0);
        assertEquals("New book", notice.title);
        assertFalse(notice.read);

        screen.viewModel.markRead(Collections.singletonList(notice.id));
        // Two notices exist, the pushed one and the welcome, so a count of one means the server
        // changed only the marked notice.
        TestServer.await(() -> TestServer.post(TestServer.API + "notification_unread_count.php", "user_id", uid).getInt("count") == 1); // the welcome notice stays unread
        // Idling the main looper lets the view model apply the read flag locally before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.viewModel.items.get(0).read);
    }

    @Test
    public void signedOutShowsEmptyInboxWithoutLoading() {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.viewModel.loading);
        // A signed-out view model holds no positive user id, and no load is started.
        assertTrue(screen.viewModel.userId <= 0);
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        assertEquals(3, screen.tabLayout.getTabCount());
    }
}
