/*
 * Reads the reminder alarm's extras, returns from onReceive quickly, and finishes the work on a
 * background thread through NotificationTask. showNotification is static and needs only a context.
 * All reminders share the continue_reading channel and open ContinueReadingActivity with the book
 * id.
 */
package com.selnotra.notestore;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.NotificationTask;

/**
 * Continue-reading reminder. The alarm set by DashboardActivity.scheduleContinueNotification (and
 * re-armed by BootReceiver) lands here; the book lookup runs off the main thread in
 * NotificationTask, which calls showNotification when the book is still on the device.
 */
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * This is the notification id used when the intent carries none, and the request code of every
     * reminder's tap intent.
     */
    public static int requestCode = 7;

    private static final String CHANNEL_ID = "continue_reading";

    /**
     * With a single thread, book lookups run one after another in arrival order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onReceive(Context context, Intent intent) {
        String bookId = intent.getStringExtra("notification-book-id");
        // Without a book id there is nothing to look up or open, so the alarm is dropped.
        if (bookId == null) return;
        int notificationId = intent.getIntExtra("notification-id", requestCode);
        String title = intent.getStringExtra("notification-title");
        String text = intent.getStringExtra("notification-content");
        boolean ongoing = intent.getBooleanExtra("notification-ongoing", false);
        // goAsync keeps the broadcast open after onReceive returns. NotificationTask receives the
        // PendingResult so the broadcast can be finished once the lookup is done.
        PendingResult pendingResult = goAsync();
        executor.execute(new NotificationTask(this, bookId, context.getApplicationContext(), text, notificationId, title, ongoing, pendingResult));
    }

    public static void showNotification(Context context, int notificationId, String title, String text, String bookId, boolean ongoing) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the user's settings for it, so this
            // runs on every reminder.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.continue_reading_alarm_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, ContinueReadingActivity.class);
        open.putExtra("notification-book-id", bookId);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every reminder uses the same request code and target, so they share one PendingIntent.
        // FLAG_UPDATE_CURRENT puts the latest book id into it.
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // An ongoing reminder cannot be swiped away and stays after a tap. Otherwise a tap
        // dismisses it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setContentIntent(contentIntent);
        manager.notify(notificationId, builder.build());
    }
}
