package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selnotra.notestore.models.BookReaderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The continue-reading alarm (as the dashboard arms it) reminds of a book still on the device, and of no other. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private static Intent alarm(Context context, String bookId) {
        return new Intent(context, NotificationReceiver.class).putExtra("notification-id", 7)
                .putExtra("notification-title", "Continue reading").putExtra("notification-content", "Pick up where you left off")
                .putExtra("notification-book-id", bookId);
    }

    @Test
    public void firedAlarmRemindsOfABookOnTheDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        new NotificationReceiver().onReceive(context, alarm(context, "424242"));
        Thread.sleep(300);
        assertNull("no such book: no reminder", Shadows.shadowOf(nm).getNotification(7));

        BookReaderModel book = new BookReaderModel("Moby Dick", context.getFilesDir() + "/moby.epub", "epub");
        BookReaderModel.updateTransaction(book, context);
        String id = String.valueOf(book.getId());
        new NotificationReceiver().onReceive(context, alarm(context, id));
        TestServer.await(() -> Shadows.shadowOf(nm).getNotification(7) != null);
        Notification n = Shadows.shadowOf(nm).getNotification(7);
        assertEquals("Continue reading", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(id, Shadows.shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notification-book-id"));
    }
}
