/*
 * Opens two device books in turn on a dashboard and checks that only one continue-reading alarm
 * stays scheduled, for the book opened last, then fires that alarm's intent into the receiver by
 * hand. deviceBook makes a small text file and a saved book record for it. continueAlarms reads
 * back the intents of scheduled alarms whose action is BOOK_CONTINUE_NOTIFICATION. A fired alarm
 * naming a book that is not stored posts nothing, while the real one posts a notification whose
 * title and tap target come from the alarm's extras.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The continue-reading alarm as the dashboard arms it when a device book opens: one alarm, for the last book, that reminds of it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    /**
     * The file gets real content on disk, and ensurePersistedId gives the record the id the alarm
     * later names as local_ followed by that id.
     */
    private static BookReaderModel deviceBook(Context context, String title) throws Exception {
        File file = new File(context.getFilesDir(), title + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("Call me Ishmael.".getBytes());
        }
        BookReaderModel book = new BookReaderModel(title, file.getAbsolutePath(), "txt");
        BookReaderModel.ensurePersistedId(book, context);
        return book;
    }

    private static List<Intent> continueAlarms(Context context) {
        List<Intent> out = new ArrayList<>();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Alarms with any other action are skipped, so other alarms the dashboard schedules do not
        // change the count.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
            if ("BOOK_CONTINUE_NOTIFICATION".equals(fired.getAction())) out.add(fired);
        }
        return out;
    }

    @Test
    public void openedDeviceBookIsTheOneReminderAndItFires() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.guidesSeen();
        // The dashboard is built first because openBook takes it as the activity that opens the
        // book.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        BookReaderModel walden = deviceBook(context, "Walden");
        BookReaderModel moby = deviceBook(context, "Moby Dick");

        FileDownloader.openBook(dashboard, walden);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FileDownloader.openBook(dashboard, moby);
        // The alarm for the first book was taken back: only the last book's stays.
        List<Intent> alarms = continueAlarms(dashboard);
        assertEquals(1, alarms.size());
        String mobyId = "local_" + moby.getId();
        assertEquals(mobyId, alarms.get(0).getStringExtra("notification-book-id"));

        // A book no longer on the device: no reminder.
        new NotificationReceiver().onReceive(context, new Intent(alarms.get(0)).putExtra("notification-book-id", "local_424242"));
        // A fixed real-time wait, since the check is that nothing was posted and there is no event
        // to wait for.
        Thread.sleep(300);
        assertNull(Shadows.shadowOf(nm).getNotification(7));

        new NotificationReceiver().onReceive(context, alarms.get(0));
        // Polls until a notification appears under id 7, the same id checked for absence above.
        TestServer.await(() -> Shadows.shadowOf(nm).getNotification(7) != null);
        Notification n = Shadows.shadowOf(nm).getNotification(7);
        // The title must equal the notification-title extra the alarm carries, and the tap intent
        // must carry the same book id.
        assertEquals(alarms.get(0).getStringExtra("notification-title"), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(mobyId, Shadows.shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notification-book-id"));
    }
}
