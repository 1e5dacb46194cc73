/*
 * Hands a data push straight to the messaging service's onMessageReceived and checks the
 * notification it posts. The notification is read back through the shadow NotificationManager and
 * its content intent is followed to the screen it opens. Exactly one notification must be posted,
 * titled from the message's title field, and a message carrying a url field opens Downloader.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.selnotra.notestore.dashboard.Downloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message handed to the messaging service shows its notification, which opens its target. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void urlPushShowsNotificationThatOpensTheDownloader() {
        // Granted before the service runs, since posting notifications needs this permission on
        // newer Android versions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The builder argument is the message's recipient; only the data fields title, body and
        // url go into the notification.
        service.onMessageReceived(new RemoteMessage.Builder("all")
                .addData("title", "New shelf").addData("body", "Fresh classics")
                .addData("url", "https://books.example/classics").build());

        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New shelf", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent target = shadowOf(shown.contentIntent).getSavedIntent();
        assertNotNull(target);
        assertEquals(Downloader.class.getName(), target.getComponent().getClassName());
    }
}
