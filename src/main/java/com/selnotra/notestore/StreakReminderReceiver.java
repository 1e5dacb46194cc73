/*
 * Posts one reminder notification each time the broadcast arrives; tapping it starts
 * StreakActivity, clearing any screens above an existing instance, and the notification then
 * dismisses itself.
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

/**
 * Daily streak reminder (alarm request code 9090, set by DashboardActivity, ReminderTimeListener and
 * BootReceiver). Reminds the reader to keep the streak and opens the reading streak screen.
 */
public class StreakReminderReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "streak_reminder";
    private static final int NOTIFY_ID = 9090;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service there is nothing to post to, so the reminder is
        // skipped.
        if (manager == null) return;
        String title = context.getString(R.string.app_name);
        String text = context.getString(R.string.streak_reminder_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; creating an existing one again keeps
            // the user's settings for it, so this can run on every alarm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent().setClassName(context, "com.selnotra.notestore.StreakActivity");
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required from Android 12 on; UPDATE_CURRENT reuses one pending intent
        // under request code 9090 across reminders.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_ID, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Reusing the same id replaces a reminder still showing instead of stacking a second one.
        manager.notify(NOTIFY_ID, builder.build());
    }
}
