/*
 * Arms the reminder alarm the way the class comment describes: a broadcast PendingIntent with
 * request code 9090, scheduled on AlarmManager. The test fires the alarm and hands the fired
 * broadcast to the receiver the manifest resolves it to. It then checks the posted notification:
 * its text must be the reminder string, and its content intent must open StreakActivity.
 * Robolectric's shadows stand in for the alarm service and the notification manager throughout.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The streak reminder: the alarm armed with request code 9090 fires and posts the reminder notification. */
@RunWith(RobolectricTestRunner.class)
public class StreakReminderReceiverTest {

    @Test
    public void firedAlarmPostsTheStreakReminder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, StreakReminderReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 9090, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000L, pi);

        // getNextScheduledAlarm gives the earliest queued alarm, here the only one. send()
        // broadcasts its saved intent without waiting for the trigger time.
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(am).getNextScheduledAlarm();
        assertNotNull(alarm);
        alarm.operation.send();
        // Robolectric hands explicit broadcasts only to runtime-registered receivers: deliver the
        // fired intent to the receiver the manifest resolves it to, as the system does.
        Intent fired = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        // The first receiver the manifest matches is created by class name, which needs a public
        // no-argument constructor.
        ResolveInfo target = context.getPackageManager().queryBroadcastReceivers(fired, 0).get(0);
        ((BroadcastReceiver) Class.forName(target.activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(context, fired);
        // Idling runs anything the receiver posted to the main thread before the notification is
        // looked up.
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under 9090, the same number as the alarm's request code.
        Notification n = Shadows.shadowOf(nm).getNotification(9090);
        assertNotNull(n);
        assertEquals(context.getString(R.string.streak_reminder_text),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com.selnotra.notestore.StreakActivity",
                Shadows.shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
